// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.nativead.VivoNativeAd): a load delivers one
// placeholder NativeResponse, or onNoAD when the position id is empty. The ad service itself is not rebuilt.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.Collections;

public class VivoNativeAd {
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.getPositionId())) {
                    listener.onNoAD(new AdError(VivoAdError.EMPTY_ID, "empty position id"));
                    return;
                }
                listener.onADLoaded(Collections.singletonList(new NativeResponse(listener)));
            }
        });
    }
}
