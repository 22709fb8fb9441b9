// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener).
// The ad service itself is not rebuilt.
package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoSplashAdListener {
    void onAdFailed(VivoAdError error);

    void onAdReady(View adView);

    void onAdSkip();

    void onAdTimeOver();

    void onAdShow();

    void onAdClick();
}
