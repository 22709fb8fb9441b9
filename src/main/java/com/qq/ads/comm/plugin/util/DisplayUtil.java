package com.qq.ads.comm.plugin.util;

import android.content.Context;

/**
 * Screen size in pixels and pixels to dp.
 */
public class DisplayUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Pixels to dp. */
    public static int convertDimension(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
