// Stands in for the vivo ad SDK's device report (com.vivo.ad.device.DeviceInfoUtils): the device's maker and model.
package com.vivo.ad.device;

import android.content.Context;
import android.os.Build;

public class DeviceInfoUtils {
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
