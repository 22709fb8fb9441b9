// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener).
// The ad service itself is not rebuilt.
package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoFloatIconAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdFailed(VivoAdError error);
}
