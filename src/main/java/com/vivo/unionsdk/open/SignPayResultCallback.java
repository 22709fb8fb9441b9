/*
 * Delivers one sign-pay outcome as an int code plus message text.
 */
package com.vivo.unionsdk.open;

/**
 * 签约支付结果回调
 */
public interface SignPayResultCallback {
    void onSignPayResult(int code, String message);
}
