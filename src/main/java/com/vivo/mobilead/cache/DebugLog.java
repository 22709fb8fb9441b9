/*
 * Forwards info and error messages to LogPrinter only while the shared debugEnabled flag is set;
 * otherwise each call does nothing.
 */
package com.vivo.mobilead.cache;

import app.logging.LogPrinter;

public class DebugLog {
    private volatile static boolean debugEnabled = false;

    public static void logInfo(String tag, String msg) {
        if (debugEnabled) {
            LogPrinter.info(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (debugEnabled) {
            LogPrinter.error(tag, msg);
        }
    }
}
