/*
 * Checks that a PayRequest has what the payment needs before passing it on. The first missing item
 * sets an error message, and only an empty error lets proceed run. On failure it logs the message
 * and reports result 100 through AuthenticHelper, and the request does not continue.
 */
package com.vivo.sdkplugin.handler;

import android.text.TextUtils;

import com.vivo.sdkplugin.PayRequest;
import com.vivo.unionsdk.core.AuthenticHelper;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

public class PaymentCheckHandler implements CommandHandler {
    @Override // com.vivo.sdkplugin.handler.CommandHandler
    public void execute(CommandHandler.Request2 request) {
        Logger.d(XorDecoder.decode(new byte[]{}, 203), Base64Decryptor.decode(new byte[]{}, 167));
        PayRequest payRequest = (PayRequest) request;
        String error = "";
        // Checks run in this order and stop at the first hit. A request missing both trans number
        // and activity reports only the trans number message.
        if (TextUtils.isEmpty(payRequest.getTransNo())) {
            error = Base64Decryptor.decode(new byte[]{}, 130);
        } else if (payRequest.getActivity() == null) {
            error = XorDecoder.decode(new byte[]{}, 93);
        } else if (payRequest.getCallback() == null) {
            error = XorDecoder.decode(new byte[]{}, 178);
        } else if (TextUtils.isEmpty(payRequest.getPayParam())) {
            error = XorDecoder.decode(new byte[]{}, 91);
        } else if (TextUtils.isEmpty(payRequest.getOrderAmount())) {
            error = Base64Decryptor.decode(new byte[]{}, 163);
        } else if (TextUtils.isEmpty(payRequest.getProductDesc())) {
            error = XorDecoder.decode(new byte[]{}, 0);
        }
        // The error still holds its empty starting value only when no check matched.
        if (TextUtils.isEmpty(error)) {
            Logger.i(Base64Decryptor.decode(new byte[]{}, 104), XorDecoder.decode(new byte[]{}, 158));
            payRequest.proceed();
            return;
        }
        // The reported code is always 100 whichever check failed; the specific reason appears only
        // in the log message.
        String errorMsg = Base64Decryptor.decode(new byte[]{}, 219) + error;
        Logger.i(Base64Decryptor.decode(new byte[]{}, 166), errorMsg);
        AuthenticHelper.getInstance().reportResult(100);
    }
}
