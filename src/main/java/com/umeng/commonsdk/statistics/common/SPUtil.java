/*
 * Wraps a single SharedPreferences file that init opens once in private mode. Every other method
 * reads or writes through the static prefs, so init must run first. The pref/key methods store
 * under the concatenated key. Map helpers keep maps as JSON strings and read them back as
 * string-to-string maps, including one level of nesting.
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.codec.XorDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SPUtil {
    public static SharedPreferences prefs;

    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(XorDecoder.decode(new byte[]{}, 139), Context.MODE_PRIVATE);
        }
    }

    public static void putLong3(String pref, String key, long value) {
        // The put*3 methods write with commit(), which is synchronous, while putStringSet2 and
        // putMap use apply(), which is asynchronous.
        prefs.edit().putLong(buildKey(pref, key), value).commit();
    }

    public static void putInt3(String pref, String key, int value) {
        prefs.edit().putInt(buildKey(pref, key), value).commit();
    }

    public static void putBoolean3(String pref, String key, boolean value) {
        prefs.edit().putBoolean(buildKey(pref, key), value).commit();
    }

    public static void putString3(String pref, String key, String value) {
        prefs.edit().putString(buildKey(pref, key), value).commit();
    }

    /**
     * Plain concatenation, so ("user", "Id") gives "userId", and ("ab", "c") and ("a", "bc") share
     * the same stored key.
     */
    public static String buildKey(String pref, String key) {
        return pref + key;
    }

    public static long getLong(String pref, String key, long defaultValue) {
        return prefs.getLong(buildKey(pref, key), defaultValue);
    }

    public static int getInt(String pref, String key, int defaultValue) {
        return prefs.getInt(buildKey(pref, key), defaultValue);
    }

    public static boolean getBoolean(String pref, String key, boolean defaultValue) {
        return prefs.getBoolean(buildKey(pref, key), defaultValue);
    }

    public static String getString(String pref, String key, String defaultValue) {
        return prefs.getString(buildKey(pref, key), defaultValue);
    }

    public static boolean containsKey(String pref, String key) {
        return prefs.contains(buildKey(pref, key));
    }

    /**
     * Unlike the getters above, this uses the key as given, without a pref prefix.
     */
    public static Set<String> getStringSet(String key, Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    public static void putStringSet2(String key, Set<String> values) {
        prefs.edit().putStringSet(key, values).apply();
    }

    /**
     * If building the JSON fails, the editor is still applied with nothing put, so the stored
     * value stays as it was.
     */
    public static <K, V> void putMap(String key, Map<K, V> map) {
        SharedPreferences.Editor editor = prefs.edit();

        try {
            JSONObject json = new JSONObject(map);
            editor.putString(key, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        editor.apply();
    }

    /**
     * Each value is read with getString, so numbers and nested objects come back as their string
     * form. On a JSONException the entries parsed before the error are returned.
     */
    public static HashMap<String, String> jsonToMap(String map) {
        HashMap<String, String> data = new HashMap();

        try {
            JSONObject json = new JSONObject(map);
            Iterator itr = json.keys();

            while (itr.hasNext()) {
                String key = (String) itr.next();
                data.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Returns null when the stored string is absent or empty. Each top-level value is parsed by
     * jsonToMap into an inner map, and a parse error returns the entries gathered so far.
     */
    public static HashMap<String, HashMap<String, String>> getNestedMap(String name) {
        String defVal = "";

        String stores = prefs.getString(name, defVal);
        int count = stores.length();
        if (count > 0) {
            HashMap data = new HashMap();

            try {
                JSONObject json = new JSONObject(stores);
                Iterator itr = json.keys();

                while (itr.hasNext()) {
                    String key = (String) itr.next();
                    data.put(key, jsonToMap(json.getString(key)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return data;
        } else {
            return null;
        }
    }
}
