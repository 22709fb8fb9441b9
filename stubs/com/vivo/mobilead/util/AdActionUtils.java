// Stands in for the vivo ad SDK's ad page jumps (com.vivo.mobilead.util.AdActionUtils): whether an app is installed
// (from the package manager), and opening the ad's page (its end jump URL or its web page) in a browser, finishing
// the ad's activity when asked.
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

public class AdActionUtils {
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void startAdPage(Context context, AdItem ad, boolean fromEndCard, boolean endJump,
            BackUrlInfo backUrlInfo, String sourceAppend, int scene, int type, int requestType, boolean willClose,
            String source, int position, boolean needFinish) {
        if (context == null || ad == null) {
            return;
        }
        String url = TextUtils.isEmpty(ad.getEndJumpUrl()) ? ad.getWebUrl() : ad.getEndJumpUrl();
        if (!TextUtils.isEmpty(url)) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception ignored) {
            }
        }
        if (needFinish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
