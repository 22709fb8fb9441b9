/*
 * Reads the server config from a reply. An inner object holds a JSON document stored as a string,
 * which is parsed a second time and flattened into a String-to-String map in ParsedData for
 * ConfigLoadCallback to save.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import app.util.codec.XorDecoder;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.ParsedData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser extends BaseDataParser {

    public ConfigParser(Context context) {
    }

    @Override
    public ParsedData parseData(JSONObject data) throws JSONException {
        // Throws JSONException if either key is missing or the inner string is not a JSON object.
        String serverCfgRaw = data.getJSONObject(XorDecoder.decode(new byte[]{}, 20)).getString(XorDecoder.decode(new byte[]{}, 169));
        JSONObject configJson = new JSONObject(serverCfgRaw);

        Map<String, String> configMap = new HashMap();
        Iterator<String> iterator = configJson.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // getString turns numbers and booleans into text, so every map value is a String.
            String value = configJson.getString(key);
            configMap.put(key, value);
        }

        ParsedData parsedData = new ParsedData();
        parsedData.setData(configMap);
        return parsedData;
    }
}
