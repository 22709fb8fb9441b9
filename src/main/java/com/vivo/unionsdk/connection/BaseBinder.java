package com.vivo.unionsdk.connection;

import android.content.Context;

/**
 * 与 vivo 服务端应用的连接方式
 */
public abstract class BaseBinder {
    protected Context context;
    protected String appId;
    protected int mode;
    protected StatusListener listener;

    public BaseBinder(Context context, String appId, int mode, StatusListener listener) {
        this.context = context;
        this.appId = appId;
        this.mode = mode;
        this.listener = listener;
    }

    public abstract void connectAsync();

    public void stop() {
    }

    /**
     * 连接状态：0 已连接，3 绑定失败
     */
    public interface StatusListener {
        void onStatusChanged(int status);
    }
}
