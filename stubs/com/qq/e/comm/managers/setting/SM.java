// Stand-in for the ad network SDK's settings (com.qq.e.comm.managers.setting.SM), which the SDK gets from its server:
// here the host hands them over as one JSON object (setSettings); a placement's own settings sit in an object under
// the placement id. A missing setting gives the caller's default.
package com.qq.e.comm.managers.setting;

import org.json.JSONObject;

public class SM {
    private volatile JSONObject settings = new JSONObject();

    public void setSettings(JSONObject settings) {
        this.settings = settings == null ? new JSONObject() : settings;
    }

    public int getInteger(String key, int defaultValue) {
        return settings.optInt(key, defaultValue);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return settings.optString(key, defaultValue);
    }

    public String getStringForPlacement(String key, String posId, String defaultValue) {
        JSONObject placement = settings.optJSONObject(posId);
        return placement != null && placement.has(key) ? placement.optString(key) : getString(key, defaultValue);
    }

    public int getIntegerForPlacement(String key, String posId, int defaultValue) {
        JSONObject placement = settings.optJSONObject(posId);
        return placement != null && placement.has(key) ? placement.optInt(key, defaultValue) : getInteger(key, defaultValue);
    }
}
