/*
 * Lazily created singleton wrapping one private SharedPreferences file, with string put and get
 * and a conditional clear. Every write uses commit, so it is written synchronously before the
 * method returns.
 */
package com.vivo.mobilead.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class PreferenceStore {

    private SharedPreferences prefs;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PreferenceStore instance;

    private PreferenceStore() {
        if (AdManager.getInstance().getContext() != null) {
            // prefs is assigned only here, so if AdManager has no context when getInstance first
            // runs, put and clear do nothing and get returns an empty string for the life of the
            // process.
            prefs = AdManager.getInstance().getContext().getSharedPreferences(XorDecoder.decode(new byte[]{}, 246), Context.MODE_PRIVATE);
        }
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    public void put(String key, String val) {
        if (prefs == null) {
            return;
        }
        prefs.edit().putString(key, val).commit();
    }

    public String get(String key) {
        if (prefs == null) {
            return "";
        }
        // A missing key also yields an empty string, so callers cannot tell it apart from a stored
        // empty value.
        return prefs.getString(key, "");
    }

    // Empties one entry when another entry holds a value
    public void clear() {
        if (prefs == null) {
            return;
        }
        if (!TextUtils.isEmpty(prefs.getString(XorDecoder.decode(new byte[]{}, 113), ""))) {
            prefs.edit().putString(Base64Decryptor.decryptString(new byte[]{}, 54), "").commit();
        }
    }

}
