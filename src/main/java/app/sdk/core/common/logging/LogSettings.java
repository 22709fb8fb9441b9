package app.sdk.core.common.logging;

import app.common.DebugFlags;

/**
 * The switch of the app's log: AppLogger (behind LogUtil) prints only while it is on.
 */
public final class LogSettings {
    private static final LogSettings INSTANCE = new LogSettings();

    public static LogSettings getInstance() {
        return INSTANCE;
    }

    public void setLogEnabled(boolean enabled) {
        DebugFlags.enabled = enabled;
    }
}
