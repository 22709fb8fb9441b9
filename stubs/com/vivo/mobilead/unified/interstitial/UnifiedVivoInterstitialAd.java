// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd): a
// load (image or video) is ready, or fails when the position id is empty; showing lays a full-screen placeholder over
// the activity that reports show, click, and close from its close control (a video ad also starts on show and
// completes on close); showing an ad that is not ready fails. The ad service itself is not rebuilt.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.PlaceholderAdView;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private boolean video;
    private boolean ready;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }

    public void loadAd() {
        load(false);
    }

    public void loadVideoAd() {
        load(true);
    }

    private void load(final boolean isVideo) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.getPositionId())) {
                    listener.onAdFailed(new VivoAdError(VivoAdError.EMPTY_ID, "empty position id"));
                    return;
                }
                video = isVideo;
                ready = true;
                if (video && mediaListener != null) {
                    mediaListener.onVideoCached();
                }
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        show(activity);
    }

    public void showVideoAd(Activity activity) {
        show(activity);
    }

    private void show(Activity host) {
        if (!ready) {
            listener.onAdFailed(new VivoAdError(VivoAdError.NOT_READY, "ad not ready"));
            return;
        }
        if (host == null) {
            listener.onAdFailed(new VivoAdError(VivoAdError.NO_CONTEXT, "no activity"));
            return;
        }
        ready = false;
        final PlaceholderAdView[] shown = new PlaceholderAdView[1];
        shown[0] = new PlaceholderAdView(host, "\u00d7", new PlaceholderAdView.Events() {
            @Override
            public void onShow() {
                listener.onAdShow();
                if (video && mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onClose() {
                if (shown[0].getParent() instanceof ViewGroup) {
                    ((ViewGroup) shown[0].getParent()).removeView(shown[0]);
                }
                if (video && shown[0].isAdShown() && mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
                listener.onAdClose();
            }
        });
        host.addContentView(shown[0], new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
