package app.analytics.device;

import com.velraria.DeviceIdentity;

/** The app version and install source that each report carries; read once at init. */
public class DeviceInfo {
    public static DeviceInfo instance;
    public String appVersion = "";
    public String installSource = "";

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public void loadDeviceInfo() {
        appVersion = DeviceIdentity.getVersionName();
        installSource = DeviceIdentity.getInstallerPackage();
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getInstallSource() {
        return installSource;
    }
}
