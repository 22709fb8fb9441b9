/*
 * Each getter asks ReportCache.tryGetInstance for the cache and reads one value from it. init
 * makes only that first lookup.
 */
package com.vivo.mobilead.cache;

import android.content.Context;

/**
 * 设备标识：经 ReportCache 向系统的标识服务查询；服务不可用时各值为 null
 */
public class DeviceIdHelper {

    public static void init(Context context) {
        ReportCache.tryGetInstance(context);
    }

    public static String getOaid(Context context) {
        ReportCache cache = ReportCache.tryGetInstance(context);
        // A null cache gives null rather than an exception, so callers of all three getters must
        // handle null.
        return cache == null ? null : cache.fetchFirstValue();
    }

    public static String getVaid(Context context) {
        ReportCache cache = ReportCache.tryGetInstance(context);
        return cache == null ? null : cache.fetchSecondValue();
    }

    public static String getSupportFlag(Context context) {
        ReportCache cache = ReportCache.tryGetInstance(context);
        return cache == null ? null : cache.fetchFourthValue();
    }
}
