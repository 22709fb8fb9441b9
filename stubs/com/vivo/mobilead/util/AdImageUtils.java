// Stands in for the vivo ad SDK's ad images (com.vivo.mobilead.util.AdImageUtils): the image of an ad card is its
// cover.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdImageUtils {
    public static String getImageUrl(AdItem ad) {
        return ad == null || ad.getCover() == null ? null : ad.getCover().getUrl();
    }
}
