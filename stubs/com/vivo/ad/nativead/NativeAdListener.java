// Stands in for the vivo ad SDK's public API (com.vivo.ad.nativead.NativeAdListener): told about a self-rendered
// native ad. The ad service itself is not rebuilt.
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> list);

    void onAdShow(NativeResponse response);

    void onClick(NativeResponse response);

    void onNoAD(AdError error);
}
