/*
 * Takes the result code of a payment start and chooses one of three paths for the PayRequest it
 * was built with. A code of 0 continues the request, -500 opens a client activity, and any other
 * code goes to the callback's verifyFailed.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.PayRequest;
import com.vivo.sdkplugin.callback.ResultListener;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.MapHelper;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import java.util.HashMap;
import java.util.Map;

public class PayResultHandler implements ResultListener {
    public final PayHandler owner;
    public final PayRequest request;

    public PayResultHandler(PayHandler handler, PayRequest request2) {
        this.owner = handler;
        this.request = request2;
    }

    @Override // com.vivo.sdkplugin.callback.ResultListener
    public void onResult(int code) {
        if (code == 0) {
            this.request.proceed();
        } else if (code != -500) {
            this.request.getCallback().verifyFailed(code);
        } else {
            Activity activity = this.request.getActivity();
            Map<String, String> para = new HashMap<>();
            // The jump carries code 1002 as the string "1002", in the same map that
            // MapHelper.appendParams uses to build the target.
            String obj = String.valueOf(1002);
            para.put(XorDecoder.decode(new byte[]{}, 143), obj);
            para.put(Base64Decryptor.decode(new byte[]{}, 188), Base64Decryptor.decode(new byte[]{}, 152));
            JumpUtils.jumpToClientActivity(activity, MapHelper.appendParams(XorDecoder.decode(new byte[]{}, 96), para), activity.getPackageName(), para);
        }
    }
}
