// Stands in for the vivo ad SDK's ad event reports (com.vivo.mobilead.util.AdReporter): the reports of an ad's life
// (show, play, click, close, download, install) to the ad server, which is not rebuilt: each report goes nowhere.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdReporter {
    public static void reportStatusChange(AdItem ad, int type, int status, String msg) {
    }

    public static void reportDownloadStart(AdItem ad) {
    }

    public static void reportInstallStart(AdItem ad) {
    }

    public static void reportInstall(AdItem ad) {
    }

    public static void reportAdAction(AdItem ad, String sourceAppend) {
    }

    public static void reportDismiss(AdItem ad, String sourceAppend) {
    }

    public static void reportProgress(AdItem ad, String sourceAppend, double lon, double lat, double acc) {
    }

    public static void reportComplete(AdItem ad, int position, int duration, int type, String sourceAppend,
            String requestId) {
    }

    public static void reportClickEvent(AdItem ad, String actionParam, int rawX, int rawY, int x, int y,
            int clickResult, String sourceAppend, String requestId, String network, int type, String extra,
            boolean autoDownload, int clickType, String interactiveParam) {
    }

    public static void reportPlayDetail(AdItem ad, int status, int previousAction, int action, int rawX, int rawY,
            int x, int y, int clickResult, String sourceAppend, String requestId, String network, int type,
            boolean notCpc, String area, int scene, boolean download) {
    }

    public static void reportEndPageEvent(AdItem ad, String event, String sourceAppend, String extra) {
    }

    public static void reportError(AdItem ad, int type, String sourceAppend, String requestId) {
    }

    public static void reportStart(AdItem ad, String sourceAppend, String requestId, String network) {
    }

    public static void reportPlayTime(AdItem ad, String sourceAppend, String requestId, String network, long time) {
    }

    public static void reportShow(AdItem ad, String sourceAppend, String requestId, String network, int type,
            String interactiveParam) {
    }

    public static void reportAdClose(AdItem ad, String sourceAppend, String requestId, int type, int position,
            int reason) {
    }

    public static void reportAdCloseDetail(AdItem ad, String sourceAppend, String requestId, int type, int position,
            int reason, String detail, int scene) {
    }
}
