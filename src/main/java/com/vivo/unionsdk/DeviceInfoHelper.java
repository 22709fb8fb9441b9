/*
 * Reads the device id and device type through DeviceUtils, and keeps the floating view position
 * and the last pay time in the private "unionsdk_device" file. Each getInstance call builds a
 * fresh helper on the application context.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.unionsdk.utils.DeviceUtils;

/**
 * 设备信息：设备号、设备类型、悬浮球位置、上次支付时间
 */
public class DeviceInfoHelper {

    private final Context context;
    private final SharedPreferences prefs;

    private DeviceInfoHelper(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("unionsdk_device", Context.MODE_PRIVATE);
    }

    // the store of the app the context belongs to
    public static DeviceInfoHelper getInstance(Context context) {
        return new DeviceInfoHelper(context);
    }

    public String getDeviceId() {
        return DeviceUtils.getDeviceId(context);
    }

    // 1 for a pad, 0 for a phone
    public int getDeviceType() {
        return DeviceUtils.isPad() ? 1 : 0;
    }

    public int[] getAssistViewPosition() {
        // Returns a new two-element array {x, y}; each value is 0 until setAssistViewPosition
        // stores one.
        return new int[]{prefs.getInt("x", 0), prefs.getInt("y", 0)};
    }

    public void setAssistViewPosition(int x, int y) {
        // A single apply writes both coordinates together.
        prefs.edit().putInt("x", x).putInt("y", y).apply();
    }

    public void setLastPayTime(long time) {
        prefs.edit().putLong("pay_time", time).apply();
    }
}
