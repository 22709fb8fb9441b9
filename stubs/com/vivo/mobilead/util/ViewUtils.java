// Stands in for the vivo ad SDK's view checks (com.vivo.mobilead.util.ViewUtils): the ad type that picks a template is
// the material type.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class ViewUtils {
    public static int getAdType(AdItem ad) {
        return ad == null ? 0 : ad.getMaterialType();
    }
}
