// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener).
// The ad service itself is not rebuilt.
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoInterstitialAdListener {
    void onAdReady();

    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onAdFailed(VivoAdError error);
}
