// Stands in for the vivo ad SDK's ad checks (com.vivo.mobilead.util.AdDataUtils): an ad is complete when it has its
// material.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdDataUtils {
    public static boolean isValid(AdItem ad) {
        return ad != null && ad.getMaterial() != null;
    }
}
