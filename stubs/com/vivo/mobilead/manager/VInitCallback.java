// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.manager.VInitCallback): told how the SDK's init
// ended (the SDK spells the success method "suceess"). The ad service itself is not rebuilt.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError error);
}
