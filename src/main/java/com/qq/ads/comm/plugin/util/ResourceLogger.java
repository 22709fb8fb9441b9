package com.qq.ads.comm.plugin.util;

/**
 * Logs resource lookups that failed.
 */
public class ResourceLogger {
    public static void log(String msg) {
        Logger.log(msg);
    }
}
