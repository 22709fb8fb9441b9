package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.connection.BaseBinder;
import com.vivo.unionsdk.connection.PluginBinder;
import com.vivo.unionsdk.utils.Logger;

/**
 * 命令发送端：经绑定的服务端应用执行命令；没有服务端应用时在本进程由 CommandServer 执行
 */
public class CommandClient {
    private static final CommandClient INSTANCE = new CommandClient();
    private Context context;
    private BaseBinder invoker;

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onInvokerChanged(BaseBinder binder) {
        invoker = binder;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            return;
        }
        ExecuteServiceAIDL service = getService();
        if (service != null) {
            try {
                service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, SdkConstants.SDK_VERSION);
            } catch (RemoteException e) {
                Logger.e("CommandClient", "doCommand " + command.getCommandKey(), e);
            }
        } else if (invoker instanceof PluginBinder) {
            // bound before but the service is gone: bind again, the command waits for the connection
            ((PluginBinder) invoker).execute(command);
        } else {
            if (context != null) {
                CommandServer.getInstance(context).execute(command);
            }
        }
    }

    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = getService();
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(ability, null, null);
        } catch (RemoteException e) {
            return false;
        }
    }

    private ExecuteServiceAIDL getService() {
        return invoker instanceof PluginBinder ? ((PluginBinder) invoker).getService() : null;
    }
}
