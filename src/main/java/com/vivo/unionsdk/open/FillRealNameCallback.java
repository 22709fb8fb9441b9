/*
 * Single-method callback that delivers the real-name status as one int.
 */
package com.vivo.unionsdk.open;

/**
 * 实名认证结果回调
 */
public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
