package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import java.util.Arrays;

public final class AppInfoUtil {

    /** The app's signing certificates as ten decimal digits (their hash code, unsigned): config packs are named from it. */
    public static String getAppSignature(Context context) {
        Signature[] signatures = null;
        try {
            signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.debugWithThrowable("AppInfoUtil", "no package info", e);
        }
        return String.format("%010d", Arrays.hashCode(signatures) & 0xffffffffL);
    }

    /** The app key: the manifest's Umeng app key meta-data, "" when absent. */
    public static String getAppKey(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.get("UMENG_APPKEY") != null) {
                return String.valueOf(metaData.get("UMENG_APPKEY"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.debugWithThrowable("AppInfoUtil", "no package info", e);
        }
        return "";
    }

    /** The app's name: its label. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
