/*
 * Starts a payment. It casts the request to PayRequest and copies four of its fields into a map
 * under fixed keys: trans number, pay parameter, order amount and product description. It wraps
 * the map in PayParams and hands it to UnionSdkCore.startPay with the activity's package name. The
 * outcome comes back through a PayResultHandler that holds this handler and the request.
 */
package com.vivo.sdkplugin.handler;

import com.vivo.sdkplugin.PayRequest;
import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import java.util.HashMap;
import java.util.Map;

public class PayHandler implements CommandHandler {
    @Override // com.vivo.sdkplugin.handler.CommandHandler
    public void execute(CommandHandler.Request2 request) {
        Logger.d(XorDecoder.decode(new byte[]{}, 98), Base64Decryptor.decode(new byte[]{}, 45));
        // Any other Request2 type fails this cast, and getActivity must not return null or the
        // next line throws.
        PayRequest payRequest = (PayRequest) request;
        String packageName = payRequest.getActivity().getPackageName();
        PayParams sdkParams = new PayParams();
        Map<String, Object> map = new HashMap<>();
        String transNo = payRequest.getTransNo();
        map.put(Base64Decryptor.decode(new byte[]{}, 182), transNo);
        String param = payRequest.getPayParam();
        map.put(Base64Decryptor.decode(new byte[]{}, 93), param);
        String orderAmount = payRequest.getOrderAmount();
        map.put(Base64Decryptor.decode(new byte[]{}, 245), orderAmount);
        String nProductDesc = payRequest.getProductDesc();
        map.put(Base64Decryptor.decode(new byte[]{}, 243), nProductDesc);
        sdkParams.setParams(map);
        PayResultHandler payResultHandler = new PayResultHandler(this, payRequest);
        UnionSdkCore.getInstance().startPay(sdkParams, payResultHandler, packageName);
    }
}
