package app.sdk.core.main.remote;

import app.base.SingletonBase;

/**
 * The SDK's local settings that SplashConfig falls back to when the remote config has no value:
 * the default channel text and the ad type (switch mode; 0 none, 1-3 the ad type's icon).
 */
public class SdkSettings extends SingletonBase {
    public String extraData = "";
    public int switchMode = 0;

    public static SdkSettings obtain() {
        return (SdkSettings) SingletonBase.getInstance(SdkSettings.class);
    }

    public String getExtraData() {
        return extraData;
    }

    public int getSwitchMode() {
        return switchMode;
    }
}
