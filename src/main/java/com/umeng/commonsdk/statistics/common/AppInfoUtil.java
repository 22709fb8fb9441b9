package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.Arrays;

public final class AppInfoUtil {

    /** The app's signing certificates as ten decimal digits (their hash code, unsigned): config packs are named from it. */
    public static String getAppSignature(Context context) {
        Signature[] signatures = null;
        try {
            signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.i11i("AppInfoUtil", "no package info", e);
        }
        return String.format("%010d", Arrays.hashCode(signatures) & 0xffffffffL);
    }
}
