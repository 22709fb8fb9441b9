// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener).
// The ad service itself is not rebuilt.
package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoBannerAdListener {
    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onAdFailed(VivoAdError error);

    void onAdReady(View bannerAdView);
}
