// Stand-in for the vivo service app's AIDL callback interface com.vivo.plugin.aidl.IPayAndRechargeCallBack (older service app
// versions): the service app is not here and none of its members is called in the project, so it has none.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IPayAndRechargeCallBack extends IInterface {

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
