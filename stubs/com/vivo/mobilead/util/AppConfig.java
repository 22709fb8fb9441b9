// Stands in for the vivo ad SDK's app and device settings (com.vivo.mobilead.util.AppConfig): the values come from
// Android where it has them (app version, Android id, network state, start time); the ids that only the vendor's
// services give (udid, imei, oaid-based device id) are empty here.
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.vivo.mobilead.manager.AdManager;

import java.util.UUID;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private final String uuid = UUID.randomUUID().toString();
    private final long startTime = System.currentTimeMillis();
    private int materialMode;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return AdManager.getInstance().getContext();
    }

    private PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public String getUuid() {
        return uuid;
    }

    public String getUdid() {
        return "";
    }

    public String getImei() {
        return "";
    }

    public String getDeviceId() {
        return "";
    }

    public String getInstallId() {
        return uuid;
    }

    public String getSsid() {
        return "";
    }

    public String getMacAddress() {
        return "";
    }

    public boolean hasRealPermission() {
        return false;
    }

    public String getAndroidId() {
        Context context = context();
        return context == null ? ""
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public int getAppVersionCode() {
        PackageInfo info = context() == null ? null : packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getAppVersionName() {
        PackageInfo info = context() == null ? null : packageInfo();
        return info == null ? "" : info.versionName;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public long getAppStartTime() {
        return startTime;
    }

    public int getLaunchCount() {
        return 1;
    }

    /** 100: show every ad as an image ad. */
    public int getMaterialMode() {
        return materialMode;
    }

    /** 0: no network; otherwise the network type (1 wifi, 2 mobile). */
    public int getNetworkState() {
        Context context = context();
        if (context == null) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
