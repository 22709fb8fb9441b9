/*
 * Reports a check as plain success, or as failure with an int code.
 */
package com.vivo.unionsdk.open;

/**
 * 正版校验结果回调
 */
public interface AuthenticCallback {
    void verifyOk();

    void verifyFailed(int code);
}
