// Stands in for the VirtualView engine's log (com.vivo.advv.vaf.virtualview.util.VVLog).
package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

public class VVLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
