// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd): a load
// delivers a placeholder banner view (or an error when the position id is empty); the view reports show when it
// is first on screen, click, and close from its close control. The ad service itself is not rebuilt.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.PlaceholderAdView;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private boolean destroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(params.getPositionId())) {
                    listener.onAdFailed(new VivoAdError(VivoAdError.EMPTY_ID, "empty position id"));
                    return;
                }
                if (activity == null) {
                    listener.onAdFailed(new VivoAdError(VivoAdError.NO_CONTEXT, "no activity"));
                    return;
                }
                listener.onAdReady(new PlaceholderAdView(activity, "\u00d7", new PlaceholderAdView.Events() {
                    @Override
                    public void onShow() {
                        if (!destroyed) {
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onClick() {
                        if (!destroyed) {
                            listener.onAdClick();
                        }
                    }

                    @Override
                    public void onClose() {
                        if (!destroyed) {
                            listener.onAdClose();
                        }
                    }
                }));
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
