// Stands in for the vivo common library's JSON helpers (com.vivo.ic.jsonparser.JsonParserUtil), outside code: each
// reads one value of a JSON object, or its empty value when the key is missing or holds another type.
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParserUtil {
    public static int getInt(String key, JSONObject json) {
        return json == null ? 0 : json.optInt(key);
    }

    public static float getFloat(String key, JSONObject json) {
        return json == null ? 0 : (float) json.optDouble(key, 0);
    }

    public static String getString(String key, JSONObject json) {
        return json == null ? null : json.optString(key, null);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }
}
