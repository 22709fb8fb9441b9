/*
 * Single-method callback delivering one channel string through onReadResult.
 */
package com.vivo.unionsdk.open;

/**
 * 渠道信息回调
 */
public interface ChannelInfoCallback {
    void onReadResult(String channel);
}
