package com.vivo.unionsdk.connection;

import android.os.Handler;
import android.os.Looper;

import com.vivo.plugin.aidl.IClient;
import com.vivo.unionsdk.cmd.CommandServer;

/**
 * 服务端应用回调 SDK 的入口：回复在主线程交给 CommandServer
 */
public class PluginClient extends IClient.Stub {
    public final PluginBinder owner;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PluginClient(PluginBinder owner) {
        this.owner = owner;
    }

    @Override
    public void commandCallback(final String commandKey, final String jsonArg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CommandServer.getInstance(owner.context).dispatch(commandKey, jsonArg);
            }
        });
    }
}
