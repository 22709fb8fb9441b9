/*
 * Static helpers over Android services: clipboard, package versions, channel, device id, network
 * type, process name, device and screen traits, and killing the process. The two-argument package
 * lookups share getPackageInfo, so a null context, an empty name or an uninstalled package all
 * fall back. getAppInfo then gives an empty string and the version-code methods give -1.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import com.vivo.unionsdk.ChannelPrefs;

/**
 * 设备与应用信息
 */
public class DeviceUtils {

    public static void copy(Activity activity, String text) {
        if (activity == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The text serves as both the clip label and its content. A null activity or a missing
            // clipboard service leaves the clipboard unchanged.
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        }
    }

    public static String getAppInfo(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // Version name and code joined by an underscore, e.g. 2.1.0_210.
        return info == null ? "" : info.versionName + "_" + info.versionCode;
    }

    public static int getVersionCode(Context context) {
        // Uses the caller's own package, so the context must not be null here.
        return getVersionCode(context, context.getPackageName());
    }

    // the installed version of the package, -1 when it is not installed
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? -1 : info.versionCode;
    }

    public static int getAppVersionCode(Context context, String packageName) {
        return getVersionCode(context, packageName);
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            // Flags 0; NameNotFoundException means the package is not installed and gives null.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean getBooleanOrDefault(String value, boolean defaultValue) {
        // Null or empty gives the default. Otherwise only true, in any letter case, gives true, so
        // yes or 1 give false.
        return TextUtils.isEmpty(value) ? defaultValue : Boolean.parseBoolean(value);
    }

    public static String getChannel(Context context) {
        return ChannelPrefs.getInstance(context).getChannel();
    }

    public static String getDeviceId(Context context) {
        // Same value as ConfigUtils.getIdentifier(Context), which also updates its stored
        // identifier.
        return ConfigUtils.getIdentifier(context);
    }

    // the active network's type, or the given value without a network
    public static String getNetType(Context context, String none) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns ConnectivityManager's type number as text, e.g. 1 for Wi-Fi and 0 for mobile. A
        // network that exists but is not connected also counts as none.
        return info == null || !info.isConnected() ? none : String.valueOf(info.getType());
    }

    public static String getProcessName(Context context) {
        // From Android P the platform reports the process name directly. Older versions scan
        // running processes for this pid, and the package name is the last fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public static String getDeviceInfo(Activity activity) {
        // Manufacturer, model and Android release joined by underscores, e.g. Maker_Model_12.
        return Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE;
    }

    public static boolean isActivityVisible(Activity activity) {
        // Visible means not finishing, a window present and its decor view set to VISIBLE; whether
        // the activity is resumed is not checked.
        return !activity.isFinishing() && activity.getWindow() != null
                && activity.getWindow().getDecorView().getVisibility() == View.VISIBLE;
    }

    public static boolean isOverseas() {
        return MiitHelper.isOutward();
    }

    public static boolean isPad() {
        // Masks out the screen-size bits; large and xlarge count as a pad, normal and small do
        // not.
        return (android.content.res.Resources.getSystem().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // before Android O the service app can be bound without bringing up its activity first
    public static boolean isPluginLaunchSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    public static boolean isSupportedDevice() {
        // Same answer as isVivoRom.
        return isVivoRom();
    }

    public static boolean isVivoRom() {
        // Case-insensitive, so VIVO and vivo both match.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void killProcess() {
        // Ends this app's own process, so the caller should not rely on anything after this call.
        Process.killProcess(Process.myPid());
    }
}
