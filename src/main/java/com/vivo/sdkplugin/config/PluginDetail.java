/*
 * Plugin record that adds an enabled flag and an extra string, converted to and from a
 * string-keyed Map. fromMap reads those two keys, then hands the shared fields to
 * PluginInfo.fillFromMap. toMap writes them and then calls writeToMap. Several accessors are
 * aliases over inherited fields.
 */
package com.vivo.sdkplugin.config;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.HashMap;
import java.util.Map;

public class PluginDetail extends PluginInfo {

    public boolean enabled = false;
    private String extra;

    public static PluginDetail fromMap(Map info) {
        // A null or empty map logs a warning and returns null, so callers must check the result.
        if (info != null && info.size() > 0) {
            PluginDetail detail = new PluginDetail();

            String value = (String) info.get(Base64Decryptor.decryptString(new byte[]{}, 40));

            if (!TextUtils.isEmpty(value)) {
                // Only the exact text "1" enables the plugin; any other non-empty value sets
                // false, and a missing value keeps the default false.
                detail.setEnabled(String.valueOf(1).equals(value));
            }

            value = (String) info.get(XorDecoder.decode(new byte[]{}, 142));

            if (!TextUtils.isEmpty(value)) {
                detail.setExtra(value);
            }
            fillFromMap(info, detail);

            return detail;
        }

        Logger.warn(Base64Decryptor.decryptString(new byte[]{}, 41), XorDecoder.decode(new byte[]{}, 230));
        return null;
    }

    private String username;

    public String getUsername() {
        return username;
    }

    public String getUserName() {
        return getUsername();
    }

    public void setUsername(String username) {
        this.username = username;
    }

    // the account's token is kept as its plug-in name
    public String getToken() {
        return getPluginName();
    }

    public void setToken(String token) {
        setPluginName(token);
    }

    public String getOpenId() {
        return id;
    }

    public String getPluginId() {
        return id;
    }

    public String getBackupUid() {
        return label;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        // Field details appear only when debug logging is on; otherwise the inherited Object form
        // of class name and hash is returned.
        if (Logger.debugEnabled) {
            return Base64Decryptor.decryptString(new byte[]{}, 11) + id + Base64Decryptor.decryptString(new byte[]{}, 46)
                    + packageName + XorDecoder.decode(new byte[]{}, 117)
                    + pluginName + Base64Decryptor.decryptString(new byte[]{}, 168) + enabled
                    + Base64Decryptor.decryptString(new byte[]{}, 62)
                    + sign + Base64Decryptor.decryptString(new byte[]{}, 226);
        }
        return super.toString();
    }

    public String getDisplayName() {
        // Falls back to id, which may itself be null, when packageName is empty.
        if (!TextUtils.isEmpty(packageName)) {
            return packageName;
        }

        return id;
    }

    public boolean hasDownloadUrl() {
        return !TextUtils.isEmpty(packageName);
    }

    public Map toMap() {
        Map map = new HashMap();
        // enabled is always written, as "1" or "0", while extra is written only when non-empty.
        String value = String.valueOf(enabled ? 1 : 0);
        map.put(XorDecoder.decode(new byte[]{}, 224), value);

        if (!TextUtils.isEmpty(extra)) {
            value = extra;
            map.put(XorDecoder.decode(new byte[]{}, 82), value);
        }
        writeToMap(map);
        return map;
    }
}
