// Stands in for the vivo ad SDK's click handling (com.vivo.mobilead.util.ClickUtils): unless the interceptor takes
// the click, it opens the installed app (answer 1), downloads an app ad (2) or opens the ad's page (0); -1 when
// intercepted.
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

public class ClickUtils {
    public interface Interceptor {
        boolean intercept(AdItem adItem, boolean isDeeplink);
    }

    public static int buildClickInfo(Context context, AdItem ad, boolean isClick, boolean videoArea, String adId,
            String posId, BackUrlInfo backUrlInfo, int scene, int requestType, Interceptor interceptor) {
        return buildClickInfo(context, ad, isClick, videoArea, -1, -1, adId, posId, backUrlInfo, scene, requestType,
                interceptor);
    }

    public static int buildClickInfo(Context context, AdItem ad, boolean isClick, boolean videoArea, int clickArea,
            int clickMode, String adId, String posId, BackUrlInfo backUrlInfo, int scene, int requestType,
            Interceptor interceptor) {
        if (ad == null) {
            return 0;
        }
        if (interceptor != null && interceptor.intercept(ad, ad.isDeepLink())) {
            return -1;
        }
        AdAppInfo app = ad.getAppInfo();
        if (app != null && AdActionUtils.isAppInstalled(context, app.getPackageName())) {
            AppLauncher.openApp(context, app.getPackageName(), ad, adId, "", "");
            return 1;
        }
        if (ad.getDownloadInfo() != null) {
            AppLauncher.download(context, ad, false, adId, scene);
            return 2;
        }
        AdActionUtils.startAdPage(context, ad, false, false, backUrlInfo, adId, -1, scene, requestType, false, "", -1,
                false);
        return 0;
    }
}
