// Stands in for the vivo ad SDK's landing jumps (com.vivo.mobilead.util.JumpUtils): the same jump as
// AdActionUtils.startAdPage and the same installed check.
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

public class JumpUtils {
    public static boolean isAppInstalled(Context context, String packageName) {
        return AdActionUtils.isAppInstalled(context, packageName);
    }

    public static void openLanding(Context context, AdItem ad, boolean fromEndCard, boolean endJump,
            BackUrlInfo backUrlInfo, String sourceAppend, int scene, int type, int requestType, boolean willClose,
            String source, int position, boolean needFinish) {
        AdActionUtils.startAdPage(context, ad, fromEndCard, endJump, backUrlInfo, sourceAppend, scene, type,
                requestType, willClose, source, position, needFinish);
    }
}
