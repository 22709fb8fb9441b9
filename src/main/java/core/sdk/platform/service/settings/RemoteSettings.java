package core.sdk.platform.service.settings;

/**
 * Settings that the debug panel overrides at run time: whether reports are sent.
 */
public class RemoteSettings {
    private static final RemoteSettings INSTANCE = new RemoteSettings();
    public boolean reportEnabled;

    public static RemoteSettings getInstance() {
        return INSTANCE;
    }

    public void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }
}
