// Stand-in for the ad network SDK's ad request (com.qq.e.comm.plugin.ad.AdRequest; the plug-in also imports it as
// ...plugin.model.AdRequest, one class): placement, ad type, product type (getType), count and request id.
package com.qq.e.comm.plugin.ad;

import java.util.UUID;

public class AdRequest {
    private final String posId;
    private final AdType adType;
    private final int type;
    private final String requestId = UUID.randomUUID().toString();

    public AdRequest(String posId, AdType adType, int type) {
        this.posId = posId;
        this.adType = adType;
        this.type = type;
    }

    public String getPosId() {
        return posId;
    }

    public String getPlacementId() {
        return getPosId();
    }

    public AdType getAdType() {
        return adType;
    }

    public int getType() {
        return type;
    }

    public boolean hasExtraCapability() {
        return false;
    }

    public int getAdCount() {
        return 1;
    }

    public String getRequestId() {
        return requestId;
    }
}
