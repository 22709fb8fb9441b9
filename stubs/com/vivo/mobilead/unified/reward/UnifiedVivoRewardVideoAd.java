// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd): a load is
// ready, or fails when the position id is empty; showAd lays a full-screen placeholder "video" over the activity. On
// screen it reports show and the video's start; clicks report click; its close control ends the video: only a video
// that was on screen completes and verifies the reward before the close is reported. Showing an ad that is not ready
// fails. When the ad server's address is set (ApiUrls.AD_LIST_URL), the load asks the server for the position's ad
// list instead, and showAd plays the list's first ad in the SDK's own RewardVideoView, in the SDK's ad activity.
// The ad service itself is not rebuilt.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdView;
import com.vivo.mobilead.unified.base.AdListLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.AdActivity;
import com.vivo.mobilead.unified.base.view.PlaceholderAdView;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;

public class UnifiedVivoRewardVideoAd {
    /** The request type of a reward video ad list. */
    public static final int REQ_TYPE = 9;

    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private boolean ready;
    private AdItem ad;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }

    public void loadAd() {
        AdListLoader.loadOrPlaceholder(params.getPositionId(), REQ_TYPE, new AdListLoader.Callback() {
            @Override
            public void onAd(AdItem item) {
                ad = item;
                ready = true;
                listener.onAdReady();
            }

            @Override
            public void onError(VivoAdError error) {
                listener.onAdFailed(error);
            }
        });
    }

    public void showAd(Activity activity) {
        if (!ready) {
            listener.onAdFailed(new VivoAdError(VivoAdError.NOT_READY, "ad not ready"));
            return;
        }
        if (activity == null) {
            listener.onAdFailed(new VivoAdError(VivoAdError.NO_CONTEXT, "no activity"));
            return;
        }
        ready = false;
        if (ad != null) {
            showServerAd(activity, ad);
            ad = null;
            return;
        }
        final PlaceholderAdView[] video = new PlaceholderAdView[1];
        video[0] = new PlaceholderAdView(activity, "\u00d7", new PlaceholderAdView.Events() {
            @Override
            public void onShow() {
                listener.onAdShow();
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onClose() {
                if (video[0].getParent() instanceof ViewGroup) {
                    ((ViewGroup) video[0].getParent()).removeView(video[0]);
                }
                if (video[0].isAdShown()) {
                    if (mediaListener != null) {
                        mediaListener.onVideoCompletion();
                    }
                    listener.onRewardVerify();
                }
                listener.onAdClose();
            }
        });
        activity.addContentView(video[0], new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void showServerAd(Activity activity, final AdItem item) {
        AdActivity.show(activity, new AdActivity.Content() {
            private RewardVideoView view;

            @Override
            public View create(AdActivity host) {
                view = new RewardVideoView(host, new AdView(host), 0);
                view.setRewardVideoAdListener(listener);
                view.setMediaListener(mediaListener);
                view.bindData(item, null, "", 1, 0);
                return view;
            }

            @Override
            public void onPause() {
                view.pauseVideo();
            }

            @Override
            public void onResume() {
                view.resumeVideo();
            }
        });
    }
}
