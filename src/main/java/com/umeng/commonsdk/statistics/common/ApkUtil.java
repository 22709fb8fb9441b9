/*
 * Opens the system package installer on an APK file with a VIEW intent of the APK MIME type.
 */
package com.umeng.commonsdk.statistics.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Installs a downloaded APK: the package installer gets a content URI from the app's FileProvider (com.norrero.AppFileProvider).
 */
public class ApkUtil {
    public static void installApk(Activity activity, File apk) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
