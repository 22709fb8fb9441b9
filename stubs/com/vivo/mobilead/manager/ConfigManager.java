// Stands in for the vivo ad SDK's settings (com.vivo.mobilead.manager.ConfigManager): flags and the stored IMEI in
// the SDK's own SharedPreferences. The ad service itself is not rebuilt.
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static SharedPreferences getPreferences() {
        Context context = AdManager.getInstance().getContext();
        if (context == null) {
            throw new IllegalStateException("the ad SDK is not initialised");
        }
        return context.getSharedPreferences("vivo_ad_sdk_config", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return AdManager.getInstance().getContext() == null ? defValue : getPreferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        if (AdManager.getInstance().getContext() != null) {
            getPreferences().edit().putBoolean(key, value).apply();
        }
    }

    public String getImei() {
        return AdManager.getInstance().getContext() == null ? "" : getPreferences().getString("imei", "");
    }
}
