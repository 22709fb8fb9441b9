/*
 * Reads typed values from a JSONObject with a fallback. A missing key, or a value that cannot be
 * converted, returns the given default instead of throwing.
 */
package com.umeng.commonsdk.statistics.common;

import org.json.JSONException;
import org.json.JSONObject;

public final class JSONUtils {

    public static String getString(JSONObject json, String key, String defaultValue) {
        if (json.has(key)) {
            try {
                return json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * JSONObject.getInt also converts numeric strings, so "12" yields 12, while "abc" reaches the
     * catch and returns the default.
     */
    public static int getInt(JSONObject json, String key, int defaultValue) {
        if (json.has(key)) {
            try {
                return json.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
