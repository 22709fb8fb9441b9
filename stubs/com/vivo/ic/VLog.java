// Stand-in for com.vivo.ic.VLog, the log helper of the vendor's download library (not in the project): writes to
// the Android log.
package com.vivo.ic;

import android.util.Log;

public class VLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
