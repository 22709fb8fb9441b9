package com.vivo.unionsdk.connection;

/**
 * 连接结果监听（正版校验用）
 */
public interface StatusListener extends BaseBinder.StatusListener {
    void onConnectResult(int result);

    @Override
    default void onStatusChanged(int status) {
        onConnectResult(status);
    }
}
