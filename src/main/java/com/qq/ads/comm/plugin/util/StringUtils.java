package com.qq.ads.comm.plugin.util;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {
    /** The value of key in the JSON text, or defaultValue when the text has none. */
    public static String getStringWithDefault(String key, String jsonText, String defaultValue) {
        try {
            return new JSONObject(jsonText).optString(key, defaultValue);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    /** Whether the value starts with prefix and ends with suffix. */
    public static boolean check(String value, String prefix, String suffix) {
        return value != null && value.startsWith(prefix) && value.endsWith(suffix);
    }
}
