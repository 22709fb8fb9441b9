// Stands in for the vivo ad SDK's web ad reports (com.vivo.mobilead.util.AdReportUtil): the web ad's reports to the ad
// server, which is not rebuilt: each report goes nowhere.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdReportUtil {
    public static void reportAdEvent(AdItem ad, String eventType, String area) {
    }

    public static void reportClick(AdItem ad, int action, int downloadStatus, int appDownloadResult, int downX,
            int downY, int upX, int upY, int downloadType, String sourceId, int adStyle, String status, int type,
            boolean notCpc, String area, boolean appInstalled) {
    }
}
