// Stand-in for the ad network SDK's ad product types (com.qq.e.comm.plugin.ad.AdProductType): the ones the plug-in
// names; the values are this stand-in's own.
package com.qq.e.comm.plugin.ad;

public enum AdProductType {
    EXPRESS2(1), NATIVEUNIFIEDAD(2), UNIFIED_INTERSTITIAL(3), UNIFIED_INTERSTITIAL_FULLSCREEN(4),
    INTERSTITIAL3_FULL(5), REWARDVIDEOAD(6), REWARDVIDEOAD2(7);

    private final int value;

    AdProductType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
