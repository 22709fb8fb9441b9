package logging.core;

import android.util.Log;

/** The SDK's log sink: writes a line to the Android log. */
public final class SdkLog {
    public static void print(String tag, String msg) {
        Log.i(tag, msg);
    }
}
