// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener).
// The ad service itself is not rebuilt.
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdClick();

    void onAdClose();

    void onAdFailed(VivoAdError error);

    void onAdReady();

    void onAdShow();

    void onRewardVerify();
}
