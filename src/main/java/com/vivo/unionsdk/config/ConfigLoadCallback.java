/*
 * Handles the result of the request that ConfigManager.fetchConfig starts; both outcomes post a
 * ScheduledRefresh through triggerLoad and then clear the loading flag, and success also saves the
 * parsed map and records the fetch time.
 */
package com.vivo.unionsdk.config;

import app.util.codec.Base64Decryptor;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadListener;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

/**
 * 配置加载回调
 */
public class ConfigLoadCallback implements LoadListener {
    public final ConfigManager owner;

    public ConfigLoadCallback(ConfigManager configManager) {
        this.owner = configManager;
    }

    @Override
    public void onDataLoadFailed(LoadError loadError) {
        String msg = Base64Decryptor.decryptString(new byte[]{}, 200) + loadError.toString();
        Logger.d(Base64Decryptor.decryptString(new byte[]{}, 46), msg);
        // A failed request leaves the last fetch time unchanged, so the next load is not held back
        // by the interval check.
        ConfigManager.triggerLoad(this.owner);
        ConfigManager.setLoading(this.owner, false);
    }

    @Override
    public void onDataLoadSucceeded(ParsedData data) {
        // This is the map ConfigParser builds; a null map skips saving but the fetch time is still
        // stamped below.
        Map map = (Map) data.getData();
        if (map != null) {
            ConfigManager.getStorage(this.owner).save(map);
        }
        ConfigManager.triggerLoad(this.owner);
        ChannelPrefs prefs = ChannelPrefs.getInstance(ConfigManager.getContext(this.owner));
        prefs.setLastConfigTime(System.currentTimeMillis());
        ConfigManager.setLoading(this.owner, false);
    }
}
