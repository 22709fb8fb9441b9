package app.sdk.base.support.log;

import android.util.Log;

import app.common.DebugFlags;

/** The app's log: prints only while the log switch (DebugFlags, set through SdkBootstrap.setLogEnabled) is on. */
public final class AppLogger {
    private static final AppLogger INSTANCE = new AppLogger();

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void println(int priority, String tag, String msg, Throwable throwable) {
        if (!DebugFlags.enabled) {
            return;
        }
        Log.println(priority, tag, throwable == null ? msg : msg + '\n' + Log.getStackTraceString(throwable));
    }
}
