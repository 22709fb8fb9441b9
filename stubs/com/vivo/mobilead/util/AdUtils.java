// Stands in for the vivo ad SDK's ad checks (com.vivo.mobilead.util.AdUtils): a video ad has a video.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdUtils {
    public static boolean isVideoAd(AdItem ad) {
        return ad != null && ad.isVideo();
    }
}
