package com.config;

import android.content.Context;

import ads.bootstrap.SdkBootstrap;

/**
 * The remote settings by key: the values that the loaded remote rules (app.remote.config.RemoteConfig,
 * from its asset or files-dir XML) carry in their params and extras. Loaded once, on first use, unless
 * load(Context) ran first.
 */
public class RemoteConfig {
    public static app.remote.config.RemoteConfig rules;
    public static boolean loaded;

    public static synchronized void load(Context context) {
        rules = app.remote.config.RemoteConfig.load(context);
        loaded = true;
    }

    public static synchronized String getValue(String key) {
        if (!loaded) {
            Context context = SdkBootstrap.obtain().getContext();
            if (context == null) {
                return null;
            }
            load(context);
        }
        if (rules == null || key == null) {
            return null;
        }
        for (app.remote.config.RemoteConfig.Rule rule : rules.rules) {
            if (rule.params.containsKey(key)) {
                return rule.params.get(key);
            }
        }
        return null;
    }

    public static String fetchConfig(String key) {
        return getValue(key);
    }
}
