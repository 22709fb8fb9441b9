/*
 * Subclasses turn one response JSONObject into ParsedData, or throw JSONException.
 */
package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应答解析
 */
public abstract class BaseDataParser {
    public abstract ParsedData parseData(JSONObject data) throws JSONException;
}
