/*
 * Thin static wrappers over android.util.Log. The one-letter methods d, i, w and e write at the
 * matching Android priority. The longer names only forward to them: debug goes to d; info, log and
 * logInfo go to i; warn goes to w; error and logError go to e. Every call therefore ends in the
 * same Log.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/**
 * 联合 SDK 日志
 */
public class Logger {

    public static boolean debugEnabled = false;

    public enum Category {
        START
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null", so callers may pass null messages.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * The constant's name serves as both tag and message; Category.START logs "START" under tag
     * "START".
     */
    public static void i(Category category) {
        Log.i(category.name(), category.name());
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        d(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }
}
