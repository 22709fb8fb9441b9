// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.util.VOpenLog): the SDK's log switch and log. The
// ad service itself is not rebuilt.
package com.vivo.mobilead.util;

import android.util.Log;

public class VOpenLog {
    private static boolean enabled;

    public static void setEnableLog(boolean enable) {
        enabled = enable;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }
}
