// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd): a load is
// ready (or fails when the position id is empty); showAd floats a small placeholder icon over the activity at the
// given offset, which reports show, click, and close from its close control; showing an icon that is not ready fails,
// showing it again does nothing. The ad service itself is not rebuilt.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.PlaceholderAdView;

public class UnifiedVivoFloatIconAd {
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private boolean ready;
    private boolean destroyed;
    private PlaceholderAdView iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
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
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public void showAd(Activity activity, int x, int y) {
        if (destroyed || iconView != null) {
            return;
        }
        if (!ready) {
            listener.onAdFailed(new VivoAdError(VivoAdError.NOT_READY, "ad not ready"));
            return;
        }
        if (activity == null) {
            listener.onAdFailed(new VivoAdError(VivoAdError.NO_CONTEXT, "no activity"));
            return;
        }
        iconView = new PlaceholderAdView(activity, "\u00d7", new PlaceholderAdView.Events() {
            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onClose() {
                removeIcon();
                listener.onAdClose();
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        lp.leftMargin = Math.max(0, x);
        lp.topMargin = Math.max(0, y);
        activity.addContentView(iconView, lp);
    }

    public void destroy() {
        destroyed = true;
        removeIcon();
    }

    private void removeIcon() {
        if (iconView != null && iconView.getParent() instanceof ViewGroup) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
    }
}
