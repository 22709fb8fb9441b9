// Stands in for the vivo ad SDK's app launcher (com.vivo.mobilead.util.AppLauncher): opens an installed app, or
// downloads an app ad's app through the SDK's AppDownloadTask (one task per download URL).
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.download.AppDownloadTask;

import java.util.HashMap;
import java.util.Map;

public class AppLauncher {
    private static final Map<String, AppDownloadTask> TASKS = new HashMap<>();

    public static boolean isInstalled(Context context, String packageName) {
        return AdActionUtils.isAppInstalled(context, packageName);
    }

    public static void openApp(Context context, String packageName, AdItem ad, String sourceAppend, String scene,
            String index) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static synchronized AppDownloadTask download(Context context, AdItem ad, boolean installed,
            String sourceAppend, int index) {
        if (ad == null || ad.getDownloadInfo() == null) {
            return null;
        }
        String key = String.valueOf(ad.getDownloadInfo().getUrl());
        AppDownloadTask task = TASKS.get(key);
        if (task == null) {
            task = new AppDownloadTask(ad);
            TASKS.put(key, task);
        }
        task.onButtonClick();
        return task;
    }
}
