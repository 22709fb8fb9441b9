// Stands in for the vivo ad SDK's permission reports (com.vivo.mobilead.util.report.AdReporter): the ad server is
// not rebuilt; a report with a callback hands the callback its (empty) details at once.
package com.vivo.mobilead.util.report;

import android.app.Activity;

import com.vivo.ad.model.AdItem;

public class AdReporter {
    public static void reportWithCallback(AdItem ad, ReportListener listener) {
        if (listener != null) {
            listener.onReport(new ReportInfo());
        }
    }

    public static void reportWithInfo(ReportInfo info, AdItem ad, Activity activity) {
    }

    public static void reportRelease(AdItem ad) {
    }
}
