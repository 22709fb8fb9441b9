/*
 * Callback interface that hands one pay-info result back to its caller.
 */
package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

/**
 * 服务端应用返回的待支付订单
 */
public interface PayResultListener {
    void onPayResult(VivoPayInfo payInfo);
}
