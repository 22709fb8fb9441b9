// Stands in for the vivo ad SDK's ad types (com.vivo.mobilead.util.AdTypeUtils): a video ad has a video; an end card
// ad has an end card.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdTypeUtils {
    public static boolean isVideoType(AdItem ad) {
        return ad != null && ad.isVideo();
    }

    public static boolean isEndCardType(AdItem ad) {
        return ad != null && ad.getEndCardInfo() != null;
    }
}
