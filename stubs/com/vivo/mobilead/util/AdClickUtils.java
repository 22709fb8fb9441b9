// Stands in for the vivo ad SDK's download checks (com.vivo.mobilead.util.AdClickUtils): an ad downloads on a video or
// end card click when it has a download.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdClickUtils {
    public static boolean isDownloadOnVideo(AdItem ad) {
        return ad != null && ad.getDownloadInfo() != null;
    }

    public static boolean isDownloadOnEndCard(AdItem ad) {
        return ad != null && ad.getDownloadInfo() != null;
    }
}
