package com.umeng.commonsdk.statistics.common;

import app.sdk.base.support.log.AppLogger;

public final class LogUtil {

    public static void debug(String tag, String msg) {
        AppLogger.getInstance().println(3, tag, msg, null);
    }

    public static void i11i(String tag, String msg, Throwable throwable) {
        AppLogger.getInstance().println(3, tag, msg, throwable);
    }

    public static void iII1i11I(String tag, String msg) {
        AppLogger.getInstance().println(3, tag, msg, null);
    }

    public static void debugLog(String tag, String msg) {
        AppLogger.getInstance().println(3, tag, msg, null);
    }

    public static void i1i11ii(String tag, String msg) {
        debug(tag, msg);
    }

    public static void IiIII11(String tag, String msg) {
        debugLog(tag, msg);
    }
}
