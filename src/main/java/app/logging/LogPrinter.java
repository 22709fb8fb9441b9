package app.logging;

import android.util.Log;

/** Writes the SDK's debug log lines to the Android log. */
public final class LogPrinter {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
