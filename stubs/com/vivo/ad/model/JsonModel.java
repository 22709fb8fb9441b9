// Part of the stand-in for the vivo ad SDK's ad model (com.vivo.ad.model): the SDK's model classes read the ad
// server's JSON; the stand-in's models read each field from the JSON under the field's own name (getTitle reads
// "title", getAppInfo reads the object "appInfo", ...). The ad server's own wire format is not rebuilt.
package com.vivo.ad.model;

import org.json.JSONObject;

public class JsonModel {
    protected final JSONObject json;

    public JsonModel(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    protected String str(String key) {
        return json.optString(key, null);
    }

    protected int num(String key, int fallback) {
        return json.optInt(key, fallback);
    }

    protected JSONObject obj(String key) {
        return json.optJSONObject(key);
    }
}
