// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd): a load delivers
// a placeholder splash view through onAdReady (or an error when the position id is empty). On screen it reports show
// and, after SHOW_MILLIS, time over; clicks report click; its "Skip" control reports skip. The ad service itself is
// not rebuilt.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.PlaceholderAdView;

public class UnifiedVivoSplashAd {
    /** How long the splash stays before it reports time over. */
    public static final long SHOW_MILLIS = 5000;

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ended;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        handler.post(new Runnable() {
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
                listener.onAdReady(new PlaceholderAdView(activity, "Skip", new PlaceholderAdView.Events() {
                    @Override
                    public void onShow() {
                        listener.onAdShow();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!ended) {
                                    ended = true;
                                    listener.onAdTimeOver();
                                }
                            }
                        }, SHOW_MILLIS);
                    }

                    @Override
                    public void onClick() {
                        if (!ended) {
                            listener.onAdClick();
                        }
                    }

                    @Override
                    public void onClose() {
                        if (!ended) {
                            ended = true;
                            listener.onAdSkip();
                        }
                    }
                }));
            }
        });
    }
}
