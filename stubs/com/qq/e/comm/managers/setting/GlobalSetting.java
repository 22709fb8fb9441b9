// Stand-in for the ad network SDK's global settings (com.qq.e.comm.managers.setting.GlobalSetting): the privacy
// consent is the app's (SdkBootstrap); the app never tells the SDK whether it may read the device id or the Android
// id, so those answer null (not set).
package com.qq.e.comm.managers.setting;

import ads.bootstrap.SdkBootstrap;

public class GlobalSetting {
    public static Boolean getAgreeReadDeviceId() {
        return null;
    }

    public static Boolean getAgreeReadAndroidId() {
        return null;
    }

    public static boolean isAgreePrivacyStrategy() {
        return SdkBootstrap.obtain().isAgreedPrivacy();
    }
}
