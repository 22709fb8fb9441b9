package com.vivo.unionsdk.core;

import com.vivo.unionsdk.connection.ConnectionManager;

/**
 * 服务端应用安装或更新后重新连接
 */
public class DelayedTask implements Runnable {
    public final UnionSdkCore manager;

    public DelayedTask(UnionSdkCore manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ConnectionManager connection = UnionSdkCore.getConnectionManager(manager);
        if (connection != null) {
            connection.connect(true);
        }
    }
}
