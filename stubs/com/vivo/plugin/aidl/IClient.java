// Stand-in for the vivo service app's AIDL callback interface com.vivo.plugin.aidl.IClient: the service app
// hands its replies to the SDK through it (a command key and its JSON arguments).
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IClient extends IInterface {

    void commandCallback(String commandKey, String jsonArg) throws RemoteException;

    abstract class Stub extends Binder implements IClient {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
