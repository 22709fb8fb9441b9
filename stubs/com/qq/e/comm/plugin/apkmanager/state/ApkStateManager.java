// Stand-in for the ad network SDK's APK states (com.qq.e.comm.plugin.apkmanager.state.ApkStateManager): 1 when the
// app is installed, 0 when not (the SDK's download states are not in this build).
package com.qq.e.comm.plugin.apkmanager.state;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.AppInstallChecker;

public class ApkStateManager {
    private static final ApkStateManager INSTANCE = new ApkStateManager();

    public static ApkStateManager getInstance() {
        return INSTANCE;
    }

    public int getApkState(Context context, String packageName) {
        return AppInstallChecker.isInstalled(context, packageName) ? 1 : 0;
    }
}
