/*
 * Turns a payment result into an authentication outcome. Code 0 reports success to
 * AuthenticHelper; any other code reports failure carrying that same code, so -1 becomes
 * onAuthFailed(-1).
 */
package com.vivo.sdkplugin.dialog;

import com.vivo.unionsdk.core.AuthenticHelper;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;

/**
 * 退出页上充值的结果：付了即校验通过，否则校验失败（带支付结果码）
 */
public class PayOrderCallback implements VivoPayCallback {

    public final PayResultHandler owner;

    public PayOrderCallback(PayResultHandler handler) {
        owner = handler;
    }

    @Override
    public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
        if (code == 0) {
            AuthenticHelper.getInstance().onAuthenticated();
        } else {
            AuthenticHelper.getInstance().onAuthFailed(code);
        }
    }
}
