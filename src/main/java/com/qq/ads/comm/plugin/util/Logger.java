/*
 * Routes the plug-in's debug and error messages through AppLogger under one tag, so they print
 * only while the app's log switch is on. The many entry names are aliases for just these two
 * levels.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Log;

import app.sdk.base.support.log.AppLogger;

import java.util.Arrays;

/**
 * The plug-in's log: a message and its arguments (a Throwable last is printed with its stack) to the app's log.
 */
public class Logger {
    private static final String TAG = "GDTPlugin";

    public static void log(String msg, Object... args) {
        print(Log.DEBUG, msg, args);
    }

    public static void d(String msg, Object... args) {
        log(msg, args);
    }

    public static void debug(String msg, Object... args) {
        log(msg, args);
    }

    public static void logFormat(String msg, Object... args) {
        log(msg, args);
    }

    public static void e(String msg, Object... args) {
        print(Log.ERROR, msg, args);
    }

    public static void error(String msg, Object... args) {
        e(msg, args);
    }

    public static void logError(String msg, Throwable throwable) {
        // The throwable goes in as the only vararg, so print lists it in brackets and also prints
        // its stack.
        e(msg, throwable);
    }

    public static String describe(Object obj) {
        return String.valueOf(obj);
    }

    private static void print(int priority, String msg, Object[] args) {
        // Only a Throwable in the final slot supplies the stack, and any earlier ones are merely
        // listed in the text.
        Throwable throwable = args.length > 0 && args[args.length - 1] instanceof Throwable
                ? (Throwable) args[args.length - 1] : null;
        AppLogger.getInstance().println(priority, TAG, args.length == 0 ? msg : msg + " " + Arrays.deepToString(args), throwable);
    }
}
