// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd): a load
// delivers a placeholder VivoNativeExpressView through onAdReady, or an error when the position id is empty. The ad
// service itself is not rebuilt.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.getPositionId())) {
                    listener.onAdFailed(new VivoAdError(VivoAdError.EMPTY_ID, "empty position id"));
                    return;
                }
                if (activity == null) {
                    listener.onAdFailed(new VivoAdError(VivoAdError.NO_CONTEXT, "no activity"));
                    return;
                }
                listener.onAdReady(new VivoNativeExpressView(activity, listener));
            }
        });
    }
}
