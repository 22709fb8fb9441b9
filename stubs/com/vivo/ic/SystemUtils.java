// Stands in for the vivo common library's system helpers (com.vivo.ic.SystemUtils), outside code: a vivo phone is
// one whose maker is vivo; the product name is the device model.
package com.vivo.ic;

import android.os.Build;

public class SystemUtils {
    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getProductName() {
        return Build.MODEL;
    }
}
