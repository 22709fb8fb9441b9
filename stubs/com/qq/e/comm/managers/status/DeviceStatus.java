// Stand-in for the ad network SDK's device status (com.qq.e.comm.managers.status.DeviceStatus): network type, screen
// orientation and the phone-state permission, as Android gives them.
package com.qq.e.comm.managers.status;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceStatus {
    private final Context context;

    public DeviceStatus(Context context) {
        this.context = context;
    }

    public NetworkType getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.UNKNOWN;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

    public String getScreenOrientation() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "l" : "p";
    }

    public boolean hasReadPhoneStatePermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
