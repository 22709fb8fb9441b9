/*
 * Reads Wi-Fi data. getWifiScanList returns scan results, strongest first, as strings joining a
 * reformatted BSSID to its signal level, and reports how long the scan lookup took. getWifiSsid
 * returns the connected network's name, stripped of wrapping characters. Both log exceptions
 * instead of throwing them.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import com.qq.e.comm.plugin.PluginEvents.EventReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WifiUtil {

    /**
     * Returns null without permission, for an empty or null scan list, or on an exception before
     * the list exists; a later exception returns the entries built so far.
     */
    public static List<String> getWifiScanList(Context context, int wifiScanCount) {
        List<String> ssidList = null;
        if (PermissionUtil.hasPermission(context)) {
            try {
                long start = System.currentTimeMillis();
                WifiManager wifi = (WifiManager) context.getSystemService(Base64Decryptor.decryptString(new byte[]{}, 63));
                List<ScanResult> scanList = wifi.getScanResults();
                // Only the getScanResults call is timed, not the sort or the loop.
                int wifiScanTime = (int) (System.currentTimeMillis() - start);
                reportWifiScanTime(wifiScanTime);
                if (scanList == null || scanList.size() == 0) {
                    return null;
                }
                int i = 0;
                ssidList = new ArrayList<String>();
                // Strongest signal first
                Collections.sort(scanList, new ScanResultComparator());
                for (ScanResult scanResult : scanList) {
                    Logger.d(scanResult.SSID + Base64Decryptor.decryptString(new byte[]{}, 148) + scanResult.BSSID + XorDecoder.decode(new byte[]{}, 137) + scanResult.level, new Object[0]);
                    // Each entry comes from the BSSID, not the SSID: one substring removed,
                    // uppercased, then joined to the level.
                    String ssid = scanResult.BSSID.replace(Base64Decryptor.decryptString(new byte[]{}, 124), "").toUpperCase() + Base64Decryptor.decryptString(new byte[]{}, 227) + scanResult.level;
                    ssidList.add(ssid);
                    i++;
                    // i is at least 1 here, so a wifiScanCount of zero or less never matches and
                    // every result is kept.
                    if (i == wifiScanCount) {
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.d(XorDecoder.decode(new byte[]{}, 72) + e.getMessage(), new Object[0]);
            }
        }
        return ssidList;
    }

    private static void reportWifiScanTime(int wifiScanTime) {
        // Durations of 100 ms or less are dropped. 101 to 1000 ms map to tenths of a second (450
        // gives 4, 1000 gives 10); longer ones map to whole seconds plus 10 (2500 gives 12), so
        // values above 10 always mean over a second.
        if (wifiScanTime > 100) {
            EventReporter.report(9120001, null, wifiScanTime > 100 && wifiScanTime <= 1000 ? wifiScanTime / 100 : (wifiScanTime / 1000) + 10);
        }
    }

    public static String getWifiSsid(Context context) {
        String ssid = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(XorDecoder.decode(new byte[]{}, 213));
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    ssid = wifiInfo.getSSID();
                    Logger.d(Base64Decryptor.decryptString(new byte[]{}, 206) + ssid, new Object[0]);
                    // The first and last characters are stripped only on API 17 and above, and
                    // only when the SSID starts and ends with the given markers.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ssid != null && ssid.startsWith(Base64Decryptor.decryptString(new byte[]{}, 183)) && ssid.endsWith(Base64Decryptor.decryptString(new byte[]{}, 254))) {
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                }
            }
        } catch (Exception e) {
            Logger.d(XorDecoder.decode(new byte[]{}, 161) + e.getMessage(), new Object[0]);
        }
        return ssid;
    }

    public static class ScanResultComparator implements Comparator {
        private ScanResultComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            // Subtracting in reverse order puts higher levels first; the raw Comparator casts, so
            // the list must hold only ScanResult objects.
            return ((ScanResult) o2).level - ((ScanResult) o1).level;
        }
    }
}
