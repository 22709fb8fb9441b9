// Stands in for the vivo ad SDK's track URL events (com.vivo.mobilead.util.EventReporter): the same events as
// AdEventUtils (reportEvent, and reportPlayTrack for its reportAdEvent).
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;

public class EventReporter {
    public static void reportEvent(AdItem ad, int event, String sourceAppend) {
        AdEventUtils.reportEvent(ad, event, sourceAppend);
    }

    public static void reportPlayTrack(AdItem ad, int event, int downX, int downY, int upX, int upY, int a, int b,
            int c, int d, AdInfo info, String sourceAppend) {
        AdEventUtils.reportAdEvent(ad, event, downX, downY, upX, upY, a, b, c, d, info, sourceAppend);
    }

    public static void report(AdItem ad, int event, int downX, int downY, int upX, int upY, int a, int b, int c,
            int d, String sourceAppend) {
        AdEventUtils.reportAdEvent(ad, event, downX, downY, upX, upY, a, b, c, d, null, sourceAppend);
    }
}
