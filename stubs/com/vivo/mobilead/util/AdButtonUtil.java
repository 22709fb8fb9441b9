// Stands in for the vivo ad SDK's action button (com.vivo.mobilead.util.AdButtonUtil): its text and action (1 open the
// app, 2 download it, 0 open the page).
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem;

public class AdButtonUtil {
    public static int getClickAction(Context context, AdItem ad) {
        if (ad.getAppInfo() != null && AdActionUtils.isAppInstalled(context, ad.getAppInfo().getPackageName())) {
            return 1;
        }
        return ad.getDownloadInfo() != null ? 2 : 0;
    }

    public static String getButtonText(Context context, AdItem ad) {
        int action = getClickAction(context, ad);
        return action == 1 ? "Open" : action == 2 ? "Download" : "View";
    }
}
