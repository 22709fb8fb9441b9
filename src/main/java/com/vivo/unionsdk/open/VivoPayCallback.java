/*
 * Delivers a pay result code together with an OrderResultInfo for the order.
 */
package com.vivo.unionsdk.open;

/**
 * 支付结果回调
 */
public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
