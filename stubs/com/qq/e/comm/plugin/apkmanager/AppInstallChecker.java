// Stand-in for the ad network SDK's install check (com.qq.e.comm.plugin.apkmanager.AppInstallChecker; the plug-in
// also imports it as ...apkmanager.install.AppInstallChecker, one class): whether Android has the package installed.
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppInstallChecker {
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static class Query {
        public static boolean check(Context context, String packageName) {
            return isInstalled(context, packageName);
        }
    }
}
