// Stands in for the vivo ad SDK's interstitial reports (com.vivo.mobilead.util.AdReportUtils): the interstitial ad's
// reports to the ad server, which is not rebuilt: each report goes nowhere.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdReportUtils {
    public static void reportShow(AdItem ad, int valid, String adId, String posId, String network, int type,
            int style) {
    }

    public static void reportClick(AdItem ad, int clickType, int clickArea, int clickMode, int downX, int downY,
            int upX, int upY, int playStatus, String adId, String posId, String network, int type, boolean skip,
            String extra, int style, boolean fromButton) {
    }

    public static void reportClose(AdItem ad, String adId) {
    }

    public static void reportVideoStart(AdItem ad, String adId, String posId, String network) {
    }

    public static void reportVideoProgress(AdItem ad, int position, int status, int completed, String adId,
            String posId) {
    }

    public static void reportVideoEvent(AdItem ad, String adId, String posId, int type, int position, int reason,
            String extra, int style) {
    }

    public static void reportVideoError(AdItem ad, int type, String adId, String posId) {
    }
}
