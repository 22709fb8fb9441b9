// Stand-in for the ad network SDK's interstitial helper (com.qq.e.comm.plugin.intersitial3.InterstitialHelper): the
// SDK's third-generation interstitial is not in this build, so no placement has it.
package com.qq.e.comm.plugin.intersitial3;

public class InterstitialHelper {
    public static boolean isEnabledFor(String posId) {
        return false;
    }
}
