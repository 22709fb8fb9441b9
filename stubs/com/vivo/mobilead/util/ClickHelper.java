// Stands in for the vivo ad SDK's click handling (com.vivo.mobilead.util.ClickHelper): the same click as
// ClickUtils.buildClickInfo, with ClickCallback.onIntercept as its interceptor.
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

public class ClickHelper {
    public interface ClickCallback {
        boolean onIntercept(AdItem adItem, boolean isEndCardAd);
    }

    public static int handleClick(Context context, AdItem ad, boolean isDownload, boolean videoArea, int clickArea,
            int clickMode, String sourceAppend, String requestId, BackUrlInfo backUrlInfo, int scene, int sourceType,
            final ClickCallback callback) {
        return ClickUtils.buildClickInfo(context, ad, isDownload, videoArea, clickArea, clickMode, sourceAppend,
                requestId, backUrlInfo, scene, sourceType, callback == null ? null : new ClickUtils.Interceptor() {
                    @Override
                    public boolean intercept(AdItem adItem, boolean isDeeplink) {
                        return callback.onIntercept(adItem, isDeeplink);
                    }
                });
    }

    public static void handleDirectClick(Context context, AdItem ad, boolean isDownload, boolean videoArea,
            int clickArea, int clickMode, String sourceAppend, String requestId, BackUrlInfo backUrlInfo, int scene,
            int sourceType) {
        handleClick(context, ad, isDownload, videoArea, clickArea, clickMode, sourceAppend, requestId, backUrlInfo,
                scene, sourceType, null);
    }
}
