// Stands in for the vivo ad SDK's app check (com.vivo.mobilead.util.AdAppUtil): whether the app of an ad is installed.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.AdManager;

public class AdAppUtil {
    public static boolean isAppInstalled(AdItem ad) {
        return ad != null && ad.getAppInfo() != null
                && AdActionUtils.isAppInstalled(AdManager.getInstance().getContext(), ad.getAppInfo().getPackageName());
    }
}
