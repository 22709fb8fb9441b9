package com.vivo.unionsdk.core;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.vivo.unionsdk.connection.ConnectionManager;

/**
 * 配置变化交给连接
 */
public class ComponentCallbackListener implements ComponentCallbacks {
    public final UnionSdkCore manager;

    public ComponentCallbackListener(UnionSdkCore manager) {
        this.manager = manager;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ConnectionManager connection = UnionSdkCore.getConnectionManager(manager);
        if (connection != null) {
            connection.onConfigChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
    }
}
