// Stand-in for the ad network SDK's client info (com.qq.e.comm.plugin.client.ClientInfo): the app's package name and
// the Android version.
package com.qq.e.comm.plugin.client;

import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfo {
    public static JSONObject get() throws JSONException {
        return new JSONObject().put("package", GDTADManager.getInstance().getAppContext().getPackageName())
                .put("sdk_int", Build.VERSION.SDK_INT);
    }
}
