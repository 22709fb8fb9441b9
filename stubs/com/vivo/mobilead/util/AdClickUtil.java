// Stands in for the vivo ad SDK's web ad click (com.vivo.mobilead.util.AdClickUtil): the same click as
// ClickUtils.buildClickInfo.
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

public class AdClickUtil {
    public static int handleClick(Context context, AdItem ad, boolean appInstalled, boolean videoArea,
            String sourceId, int adStyle, BackUrlInfo backUrlInfo, int index, int scene) {
        return ClickUtils.buildClickInfo(context, ad, true, videoArea, sourceId, "", backUrlInfo, index, scene, null);
    }
}
