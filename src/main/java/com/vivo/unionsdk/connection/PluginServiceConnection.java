package com.vivo.unionsdk.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.utils.Logger;

/**
 * 服务端应用的绑定：连上后登记客户端、补发等待的命令并报告状态
 */
public class PluginServiceConnection implements ServiceConnection {
    public final PluginBinder owner;

    public PluginServiceConnection(PluginBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        ExecuteServiceAIDL service = ExecuteServiceAIDL.Stub.asInterface(binder);
        PluginBinder.setService(owner, service);
        PluginBinder.setBound(owner, service != null);
        if (service == null) {
            // bound, but no service app answers behind the binding
            notifyStatus(3);
            return;
        }
        owner.registerClient(owner.mode);
        BaseCommand pending = PluginBinder.getPendingCommand(owner);
        if (pending != null) {
            try {
                service.doCommand(pending.getCommandKey(), pending.getJsonArg(), owner.context.getPackageName(), SdkConstants.SDK_VERSION);
            } catch (Exception e) {
                Logger.e("PluginServiceConnection", "pending " + pending, e);
            }
        }
        notifyStatus(0);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        PluginBinder.setService(owner, null);
        PluginBinder.setBound(owner, false);
        UnionSdkCore.getInstance().retryPendingPayments();
        notifyStatus(3);
    }

    private void notifyStatus(int status) {
        if (owner.listener != null) {
            owner.listener.onStatusChanged(status);
        }
    }
}
