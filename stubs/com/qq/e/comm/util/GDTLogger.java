// Stand-in for the ad network SDK's log (com.qq.e.comm.util.GDTLogger): warnings go to the Android log.
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
    public static void w(String msg, Throwable throwable) {
        Log.w("GDTLogger", msg, throwable);
    }
}
