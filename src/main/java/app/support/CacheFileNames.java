package app.support;

import android.util.Log;

/** The diagnostic log's sink: writes a line to the Android log. */
public final class CacheFileNames {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
