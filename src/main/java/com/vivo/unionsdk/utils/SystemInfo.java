/*
 * Reads device facts: the display size in pixels as "width*height" from the context's resources,
 * such as "1080*2340", and the Android release string.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 系统信息
 */
public class SystemInfo {

    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
