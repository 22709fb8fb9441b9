package app.runtime.util;

import android.text.TextUtils;

import ads.bootstrap.SdkBootstrap;
import app.remote.config.SplashConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** The game's ad JSON as a flat map, and the loading of the app's settings. */
public final class ConfigManager {
    /** A flat JSON object as a map of strings; empty, never null, when the text is no JSON object. */
    public static HashMap<String, String> parseJsonMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            map.clear();
        }
        return map;
    }

    public static void loadConfig() {
        SplashConfig.getInstance().loadConfig(SdkBootstrap.obtain().getContext());
    }
}
