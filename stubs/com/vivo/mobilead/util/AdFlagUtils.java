// Stands in for the vivo ad SDK's ad flags (com.vivo.mobilead.util.AdFlagUtils): an ad is clickable; it is skippable
// when it says so.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdFlagUtils {
    public static boolean isClickable(AdItem ad) {
        return ad != null;
    }

    public static boolean isSkippable(AdItem ad) {
        return ad != null && ad.isSkip();
    }
}
