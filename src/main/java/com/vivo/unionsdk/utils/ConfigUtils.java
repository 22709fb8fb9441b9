/*
 * Static helpers for app version, device ids and SDK info. getIdentifier(Context) prefers the OAID
 * and falls back to ANDROID_ID. It stores its result in a static field that the no-argument
 * getIdentifier reads, so that version returns an empty string until the Context version has run.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.unionsdk.SdkConstants;

/**
 * 设备标识与 SDK 信息
 */
public class ConfigUtils {

    /**
     * Shared by both getIdentifier methods; overwritten on each call of the Context version, even
     * with null.
     */
    private static String identifier;

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure, including a missing package, gives an empty string.
            return "";
        }
    }

    // the OAID SDK's ids; null when the device offers none
    public static MiitHelper.IdInfo getIdInfo(Context context) {
        return MiitHelper.getIdInfo(context);
    }

    public static MiitHelper.IdInfo getOaidInfo(Context context) {
        return getIdInfo(context);
    }

    // the id found by the last getIdentifier(Context)
    public static String getIdentifier() {
        return identifier == null ? "" : identifier;
    }

    public static String getIdentifier(Context context) {
        String id = getOaid(context);
        // TextUtils.isEmpty covers both a null and an empty OAID; with a null context no fallback
        // is tried.
        if (TextUtils.isEmpty(id) && context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        identifier = id;
        return getIdentifier();
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            // A missing service, a null id or an exception such as a denied permission all return
            // an empty string.
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOaid(Context context) {
        MiitHelper.IdInfo info = getIdInfo(context);
        // No id info gives an empty string; otherwise the OAID is returned as the helper supplies
        // it.
        return info == null ? "" : info.getOaid();
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSdkPackageName() {
        return SdkConstants.class.getPackage().getName();
    }

    public static String getSdkVersion() {
        return String.valueOf(SdkConstants.SDK_VERSION);
    }
}
