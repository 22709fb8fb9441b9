// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener).
// The ad service itself is not rebuilt.
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoNativeExpressAdListener {
    void onAdClick(VivoNativeExpressView view);

    void onAdClose(VivoNativeExpressView view);

    void onAdFailed(VivoAdError error);

    void onAdReady(VivoNativeExpressView view);

    void onAdShow(VivoNativeExpressView view);
}
