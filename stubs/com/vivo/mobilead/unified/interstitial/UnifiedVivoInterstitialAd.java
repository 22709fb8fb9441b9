// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd): a
// load (image or video) is ready, or fails when the position id is empty; showing lays a full-screen placeholder over
// the activity that reports show, click, and close from its close control (a video ad also starts on show and
// completes on close); showing an ad that is not ready fails. When the ad server's address is set
// (ApiUrls.AD_LIST_URL), the load asks the server for the position's ad list instead, and showing lays the list's
// first ad out through the SDK's own InterstitialAdController, in the SDK's ad activity. The ad service itself is
// not rebuilt.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdListLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.AdActivity;
import com.vivo.mobilead.unified.base.view.PlaceholderAdView;
import com.vivo.mobilead.unified.interstitial.video.InterstitialAdController;

public class UnifiedVivoInterstitialAd {
    /** The request type of an interstitial ad list. */
    public static final int REQ_TYPE = 3;

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private boolean video;
    private boolean ready;
    private AdItem ad;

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
        AdListLoader.loadOrPlaceholder(params.getPositionId(), REQ_TYPE, new AdListLoader.Callback() {
            @Override
            public void onAd(AdItem item) {
                ad = item;
                video = isVideo;
                ready = true;
                if (item == null && video && mediaListener != null) {
                    mediaListener.onVideoCached();
                }
                listener.onAdReady();
            }

            @Override
            public void onError(VivoAdError error) {
                listener.onAdFailed(error);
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
        if (ad != null) {
            showServerAd(host, ad);
            ad = null;
            return;
        }
        final PlaceholderAdView[] adView = new PlaceholderAdView[1];
        adView[0] = new PlaceholderAdView(host, "\u00d7", new PlaceholderAdView.Events() {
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
                if (adView[0].getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView[0].getParent()).removeView(adView[0]);
                }
                if (video && adView[0].isAdShown() && mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
                listener.onAdClose();
            }
        });
        host.addContentView(adView[0], new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void showServerAd(Activity host, final AdItem item) {
        AdActivity.show(host, new AdActivity.Content() {
            private InterstitialAdController controller;

            @Override
            public View create(AdActivity activity) {
                controller = new InterstitialAdController(activity, item, "", params.getPositionId(), null, REQ_TYPE,
                        listener, mediaListener);
                controller.load();
                return controller.getView();
            }

            @Override
            public void onPause() {
                controller.onPause();
            }

            @Override
            public void onBackPressed() {
                controller.onBackPressed();
            }

            @Override
            public void onDestroy() {
                controller.release();
            }
        });
    }
}
