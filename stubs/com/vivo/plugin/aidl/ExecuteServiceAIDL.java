// Stand-in for the AIDL interface of the vivo service app (com.vivo.plugin.aidl.ExecuteServiceAIDL), another
// program on the phone that is not here: only the members the SDK calls, and a Stub that finds a local
// implementation behind a binder (there is no remote proxy, as there is no service app to talk to).
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExecuteServiceAIDL extends IInterface {

    void registerClient(IClient client, String packageName, String appId, int mode, int sdkVersion) throws RemoteException;

    void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ExecuteServiceAIDL ? (ExecuteServiceAIDL) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
