/*
 * Sends debug messages to the shared AppLogger instance at Log.DEBUG priority. Three methods pass
 * a null throwable, and debugWithThrowable forwards the one it is given.
 */
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

import app.sdk.base.support.log.AppLogger;

public final class LogUtil {

    public static void debug(String tag, String msg) {
        AppLogger.getInstance().println(Log.DEBUG, tag, msg, null);
    }

    public static void debugWithThrowable(String tag, String msg, Throwable throwable) {
        AppLogger.getInstance().println(Log.DEBUG, tag, msg, throwable);
    }

    public static void debugMessage(String tag, String msg) {
        AppLogger.getInstance().println(Log.DEBUG, tag, msg, null);
    }

    public static void debugLog(String tag, String msg) {
        AppLogger.getInstance().println(Log.DEBUG, tag, msg, null);
    }
}
