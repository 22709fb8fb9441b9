/*
 * Static helpers that tell whether a permission is declared in the manifest, whether it is
 * granted, and that request missing permissions. Grant checks follow the platform level: from
 * Android M on, ContextCompat.checkSelfPermission is used, and before M the PackageManager check
 * is used.
 */
package com.umeng.commonsdk.statistics.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public PermissionUtils() {
    }

    /**
     * Matches by substring, so "CAMERA" is found in "android.permission.CAMERA". Returns false
     * when the package info cannot be found.
     */
    public static boolean isPermissionDeclared(Context context, String permission) {
        try {
            String[] permissions = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            String[] declared = permissions;
            int count = permissions.length;

            for (int index = 0; index < count; ++index) {
                String p = declared[index];
                if (p.contains(permission)) {
                    return true;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    public static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasPermission(Context context, String permission) {
        // On M and later runtime grants count, and before M a permission is granted by install.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED : context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity context, String... permissions) {
        if (permissions != null && permissions.length > 0) {
            try {
                // Uses request code 1 for every request; a null or empty list is skipped and any
                // exception from the request is ignored.
                ActivityCompat.requestPermissions(context, permissions, 1);

            } catch (Exception e) {

            }
        }
    }

    /**
     * Stops at the first permission not granted; an empty argument list gives true.
     */
    public static boolean hasAllPermissions(Context context, String... permissions) {
        String[] list = permissions;
        int count = permissions.length;

        for (int index = 0; index < count; ++index) {
            String permission = list[index];
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
