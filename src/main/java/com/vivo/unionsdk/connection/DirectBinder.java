package com.vivo.unionsdk.connection;

import android.content.Context;
import android.os.Handler;

/**
 * 没有可用的服务端应用时的连接：不绑定服务，命令在本进程由 CommandServer 执行；连上即报告状态 0
 */
public class DirectBinder extends BaseBinder {
    private final Handler handler;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onStatusChanged(0);
            }
        }
    };

    public DirectBinder(Context context, String appId, int mode, StatusListener listener) {
        super(context, appId, mode, listener);
        handler = new Handler(context.getMainLooper());
    }

    @Override
    public void connectAsync() {
        handler.post(report);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(report);
    }
}
