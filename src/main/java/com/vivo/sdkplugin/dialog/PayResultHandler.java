/*
 * Receives the result of the exit-screen payment request. A null result reports code 105 and
 * cancels the confirm dialog, reached through owner.owner. Otherwise the pay info and the dialog's
 * activity go to the backend's startPayOrder, and PayOrderCallback handles what follows.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import com.vivo.sdkplugin.callback.PayResultListener;
import com.vivo.unionsdk.core.AuthenticHelper;
import com.vivo.unionsdk.core.SdkInitializer;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Logger;

/**
 * 退出充值结果
 */
public class PayResultHandler implements PayResultListener {

    public final PayClickListener owner;

    public PayResultHandler(PayClickListener handler) {
        owner = handler;
    }

    @Override
    public void onPayResult(VivoPayInfo payInfo) {
        if (payInfo == null) {
            AuthenticHelper.getInstance().onAuthFailed(105);
            owner.owner.cancel();
            return;
        }

        // The cast assumes the dialog's getActivity() returns an Activity; anything else throws
        // ClassCastException.
        Activity activity = (Activity) owner.owner.getActivity();
        Logger.log(Base64Decryptor.decryptString(new byte[]{}, 237), XorDecoder.decode(new byte[]{}, 119));
        SdkInitializer.getInstance().getBackend().startPayOrder(activity, payInfo,
                new PayOrderCallback(this));
    }

}
