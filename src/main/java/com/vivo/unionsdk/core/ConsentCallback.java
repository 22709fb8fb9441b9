/*
 * Turns a finished config load into a stored yes/no flag. When ConfigManager reports completion,
 * the value stored under the key is checked for either of two markers, and the result is saved in
 * PreferenceStore under the same key. The field named packageName holds whatever key the creator
 * passes; SdkInitializer.fetchConfig passes a config key here.
 */
package com.vivo.unionsdk.core;

import android.content.Context;
import android.text.TextUtils;

import app.util.codec.Base64Decryptor;

import com.vivo.unionsdk.PreferenceStore;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.utils.ConfigUtils;

public class ConsentCallback implements ConfigManager.LoadCallback {

    public final SdkInitializer owner;
    public final String packageName;
    public final Context appContext;

    public ConsentCallback(SdkInitializer owner, String packageName, Context appContext) {
        this.owner = owner;
        this.packageName = packageName;
        this.appContext = appContext;
    }

    /**
     * Called when the config load completes.
     */
    @Override
    public void onFinished() {
        String configValue = ConfigManager.getInstance().getString(packageName, "");
        // An empty or missing value always gives false. Otherwise the flag is true if the value
        // contains either the decoded marker or the ConfigUtils identifier.
        boolean accepted = !TextUtils.isEmpty(configValue)
                && (configValue.contains(
                Base64Decryptor.decryptString(new byte[]{}, 201))
                || configValue.contains(
                ConfigUtils.getIdentifier()));
        // The flag is written under the same key that was used to read the config value.
        PreferenceStore.getInstance(appContext).putBoolean(packageName, accepted);
    }
}
