// Stand-in for Umeng's DeviceConfig (com.umeng.commonsdk.statistics.common, in the Umeng common AAR that Maven
// Central does not serve): the device ids as Android gives them, "" where Android gives none or refuses (no
// permission). Callers check privacy consent before calling. Only the members that the code calls.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceConfig {
    public static String getImei(Context context) {
        try {
            return orEmpty(telephony(context).getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            return orEmpty(telephony(context).getSubscriberId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? "" : orEmpty(info.getMacAddress());
    }

    public static String getAndroidId(Context context) {
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** The OAID comes from the vendors' id service, which Android itself does not offer. */
    public static String getOaid(Context context) {
        return "";
    }

    public static String getNetworkOperatorName(Context context) {
        return orEmpty(telephony(context).getNetworkOperatorName());
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
