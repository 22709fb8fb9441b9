/*
 * Decides whether a request can continue directly. If AuthenticHelper reports a feature as
 * supported, the request proceeds at once; otherwise a client activity carrying code 1002 is
 * launched through JumpUtils. When that jump returns false, result 106 is reported and the request
 * does not continue.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.PayRequest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.core.AuthenticHelper;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapHelper;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import java.util.HashMap;
import java.util.Map;

public class VerifyHandler implements CommandHandler {
    @Override // com.vivo.sdkplugin.handler.CommandHandler
    public void execute(CommandHandler.Request2 request) {
        Logger.d(XorDecoder.decode(new byte[]{}, 3), XorDecoder.decode(new byte[]{}, 242));
        if (AuthenticHelper.getInstance().isSupported(Base64Decryptor.decode(new byte[]{}, 246))) {
            Logger.d(Base64Decryptor.decode(new byte[]{}, 48), Base64Decryptor.decode(new byte[]{}, 58));
            request.proceed();
            return;
        }
        Logger.d(XorDecoder.decode(new byte[]{}, 76), XorDecoder.decode(new byte[]{}, 77));
        startClientActivity(request);
    }

    private void startClientActivity(CommandHandler.Request2 request) {
        // Unlike execute, this needs a PayRequest: other Request2 types fail the cast, and a null
        // activity fails at getPackageName.
        PayRequest payRequest = (PayRequest) request;
        Activity mActivity = payRequest.getActivity();
        Map<String, String> para = new HashMap<>();
        String obj = String.valueOf(1002);
        para.put(Base64Decryptor.decode(new byte[]{}, 121), obj);
        para.put(XorDecoder.decode(new byte[]{}, 144), XorDecoder.decode(new byte[]{}, 131));
        String action = XorDecoder.decode(new byte[]{}, 233);
        // Only a false return reports anything; after a successful jump this method reports
        // nothing.
        if (!JumpUtils.jumpToClientActivity(mActivity, MapHelper.appendParams(action, para), mActivity.getPackageName(), para)) {
            AuthenticHelper.getInstance().reportResult(106);   // no page: closed by the user, the check is cancelled
        }
    }
}
