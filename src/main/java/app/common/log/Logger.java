/*
 * The console library's log: errors with their cause and formatted warnings, on the Android log.
 */
package app.common.log;

import android.util.Log;

public final class Logger {
    public static final String TAG = "Console";

    public static void error(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }

    public static void warn(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }
}
