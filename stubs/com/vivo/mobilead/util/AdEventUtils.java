// Stands in for the vivo ad SDK's track URL events (com.vivo.mobilead.util.AdEventUtils): fires the ad's track URLs of
// an event on the ad server, which is not rebuilt: each event goes nowhere.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;

public class AdEventUtils {
    public static void reportEvent(AdItem ad, int event, String sourceAppend) {
    }

    public static void reportAdEvent(AdItem ad, int event, int downX, int downY, int upX, int upY, int a, int b,
            int c, int d, AdInfo info, String sourceAppend) {
    }
}
