// Stand-in for the ad network SDK's APK manager (com.qq.e.comm.plugin.apkmanager.ApkManager): an app's status is
// its install state (ApkStateManager); the SDK's download tasks are not in this build, so init has nothing to start.
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.state.ApkStateManager;

public class ApkManager {
    public static final ApkManager INSTANCE = new ApkManager();

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public int getStatus(String packageName) {
        return ApkStateManager.getInstance().getApkState(GDTADManager.getInstance().getAppContext(), packageName);
    }

    public boolean isAppInstalled(Context context, String packageName) {
        return AppInstallChecker.isInstalled(context, packageName);
    }
}
