// Stand-in for the ad network SDK's splash helper (com.qq.e.comm.plugin.splash.SplashHelper): splash requests are
// the splash ones.
package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.ad.AdType;

public class SplashHelper {
    public static boolean isSupported(AdRequest request) {
        return request.getAdType() == AdType.SPLASH;
    }
}
