/*
 * Reads integer switches through GDTADManager's getSM() and turns them into a tracking request or
 * a yes/no answer; only reportTrackingUrl has side effects.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.tencent.ams.tracking.core.api.TrackingManager;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class AdReportHelper {
    public static void reportTrackingUrl(String url) {
        // With default 1, reporting stays on unless the switch is set to 0; a null or empty url
        // sends nothing.
        if (GDTADManager.getInstance().getSM().getInteger(Base64Decryptor.decryptString(new byte[] {}, 16), 1) != 0) {
            if (!TextUtils.isEmpty(url)) {
                // TrackingManager is initialized again on every report, just before
                // buildTrackingUrl needs it.
                TrackingManager.getInstance().init(GDTADManager.getInstance().getAppContext(),
                        GDTADManager.getInstance().getSM().getString(Base64Decryptor.decryptString(new byte[] {}, 237)));
                HttpRequestUtil.sendGetRequest(TrackingManager.getInstance().buildTrackingUrl(url));
            }
        }
    }

    /**
     * Each is-disabled check uses default 0, so it returns true unless its key holds a nonzero
     * value.
     */
    public static boolean isTrackingDisabled() {
        return GDTADManager.getInstance().getSM().getInteger(Base64Decryptor.decryptString(new byte[] {}, 76),
                0) == 0;
    }

    public static boolean isCacheDisabled() {
        return GDTADManager.getInstance().getSM().getInteger(
                XorDecoder.decode(new byte[] {}, 69), 0) == 0;
    }

    public static boolean isPreloadDisabled() {
        return GDTADManager.getInstance().getSM().getInteger(
                XorDecoder.decode(new byte[] {}, 188), 0) == 0;
    }
}
