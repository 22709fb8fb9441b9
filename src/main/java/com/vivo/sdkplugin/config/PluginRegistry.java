/*
 * Process-wide registry of plugin records. getInstance lazily creates the single instance, init
 * stores the application context once, and register fills an id-to-detail map plus a package-to-id
 * map, which findPluginByPackage reads in two steps. Registration only records plugins whose
 * package is the host app's own package.
 */
package com.vivo.sdkplugin.config;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.HashMap;

public class PluginRegistry {
    private static PluginRegistry instance;
    private Context context;
    /**
     * key: pluginId
     * value: PluginDetail
     */
    private HashMap pluginsById = new HashMap<String, PluginDetail>();
    /**
     * key: package-name
     * value: pluginId
     */
    private HashMap packageToId = new HashMap<String, String>();

    private String currentPackage;

    private PluginRegistry() {}

    public static synchronized PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    public PluginDetail findPluginByPackage(String packageName) {
        if (!TextUtils.isEmpty(packageName) && packageToId.size() > 0) {
            String pluginId = (String) packageToId.get(packageName);

            if (TextUtils.isEmpty(pluginId)) {
                return null;
            }

            return (PluginDetail) pluginsById.get(pluginId);
        }

        return null;
    }

    public String getCurrentPackage() {
        return currentPackage;
    }

    public void setCurrentPackage(String currentPackage) {
        this.currentPackage = currentPackage;
    }

    public PluginDetail findPlugin(String pluginId) {
        return (PluginDetail) pluginsById.get(pluginId);
    }

    public void init(Context context) {
        // Only the first call takes effect and later contexts are ignored; keeping the application
        // context avoids holding on to an Activity.
        if (this.context != null) {
            return;
        }

        this.context =  context.getApplicationContext();
    }

    public void removePackage(String packageName, int userId) {
        // Only the package mapping is dropped. The detail stays in pluginsById, so findPlugin by
        // id still finds it while findPluginByPackage returns null.
        packageToId.remove(packageName);
    }

    /**
     * init must have run first, because context is dereferenced for logging and for the package
     * comparison; pluginDetail must be non-null.
     */
    public void register(String packageName, PluginDetail pluginDetail, PluginDetail internalPlugin) {
        String debugLog = Base64Decryptor.decryptString(new byte[]{}, 118) + packageName
                + XorDecoder.decode(new byte[]{}, 121)
                + context.getPackageName();
        Logger.log(Base64Decryptor.decryptString(new byte[]{}, 101), debugLog);
        // For any other package the call only logs and stores nothing.
        if (context.getPackageName().equals(packageName)) {
            synchronized (pluginsById) {
                pluginsById.put(pluginDetail.getId(), pluginDetail);

                if (internalPlugin != null) {
                    pluginsById.put(internalPlugin.getId(), internalPlugin);
                }
            }

            packageToId.put(packageName, pluginDetail.getId());
        }
    }
}
