// Stands in for the vivo ad SDK's device info (com.vivo.mobilead.util.PhoneInfo), from Android; the values that need
// the vendor's services or extra permissions (serial, operator, wifi level) are empty or 0.
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public class PhoneInfo {
    private final Context context;

    private PhoneInfo(Context context) {
        this.context = context;
    }

    public static PhoneInfo getInstance(Context context) {
        return new PhoneInfo(context);
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public float getDensity() {
        return metrics().density;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public int getNetworkType() {
        return AppConfig.getInstance().getNetworkState();
    }

    public String getOperator() {
        return "";
    }

    public String getSerial() {
        return "";
    }

    public int getOrientation() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    public int getBatteryLevel() {
        return 0;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public int getWifiLevel() {
        return 0;
    }
}
