/*
 * Boolean switches kept in the private "unionsdk_flags" preferences file. A key that was never
 * written reads as false, and writes use apply, so they are visible in this process at once.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 开关的存储
 */
public class PreferenceStore {

    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("unionsdk_flags", Context.MODE_PRIVATE);
    }

    // the store of the app the context belongs to
    public static PreferenceStore getInstance(Context context) {
        // Builds a new wrapper on each call, over the same file.
        return new PreferenceStore(context);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
