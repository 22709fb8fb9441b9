/*
 * Wraps the private "unionsdk_channel" preferences file, where channel, status, last config time
 * and UUID each have a getter and setter on a fixed key. Writes use apply, so readers in this
 * process see them at once while the disk write happens in the background. Defaults are null for
 * strings and 0 for status and time.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 渠道、配置时间与设备 UUID 的存储
 */
public class ChannelPrefs {

    private final SharedPreferences prefs;

    private ChannelPrefs(Context context) {
        // Uses the application context, so the wrapper holds no Activity.
        prefs = context.getApplicationContext().getSharedPreferences("unionsdk_channel", Context.MODE_PRIVATE);
    }

    // the store of the app the context belongs to
    public static ChannelPrefs getInstance(Context context) {
        // Builds a new wrapper on each call, and all of them read the same file.
        return new ChannelPrefs(context);
    }

    public String getChannel() {
        return prefs.getString("channel", null);
    }

    public void saveChannel(String channel) {
        prefs.edit().putString("channel", channel).apply();
    }

    public int getStatus() {
        return prefs.getInt("status", 0);
    }

    public void saveStatus(int status) {
        prefs.edit().putInt("status", status).apply();
    }

    public long getLastConfigTime() {
        return prefs.getLong("config_time", 0L);
    }

    public void setLastConfigTime(long time) {
        prefs.edit().putLong("config_time", time).apply();
    }

    public String getUuid() {
        return prefs.getString("uuid", null);
    }

    public void saveUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }

    // the device's own id, the UUID the reports carry
    public String getUserId() {
        // Null until saveUuid has stored a value.
        return getUuid();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // Reads any boolean key in the same file, returning defaultValue when it is absent.
        return prefs.getBoolean(key, defaultValue);
    }
}
