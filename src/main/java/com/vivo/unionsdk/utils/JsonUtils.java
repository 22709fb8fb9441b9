/*
 * Null-tolerant readers over org.json. When the object is null, strings and objects come back as
 * null, ints as -1 and booleans as false.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/**
 * JSON 读取，对象或字段缺失时返回默认值
 */
public class JsonUtils {

    public static String getString(JSONObject obj, String key) {
        return obj != null && obj.has(key) ? obj.optString(key) : null;
    }

    public static int getInt(JSONObject obj, String key) {
        // A missing or non-numeric key also yields -1, so a caller cannot tell it apart from a
        // stored -1.
        return obj != null ? obj.optInt(key, -1) : -1;
    }

    public static boolean getBoolean(JSONObject obj, String key) {
        return obj != null && obj.optBoolean(key);
    }

    public static JSONObject getJsonObject(JSONObject obj, String key) {
        return obj != null ? obj.optJSONObject(key) : null;
    }
}
