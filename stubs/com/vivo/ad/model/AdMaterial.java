// Stands in for the vivo ad SDK's ad model (com.vivo.ad.model.AdMaterial): the material of an app ad, read from the
// ad's JSON (see JsonModel).
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdMaterial extends JsonModel {
    public AdMaterial(JSONObject json) {
        super(json);
    }

    public String getTitle() {
        return str("title");
    }

    public String getVersion() {
        return str("version");
    }

    public long getSize() {
        return json.optLong("size");
    }

    public String getDeveloper() {
        return str("developer");
    }

    public float getRating() {
        return (float) json.optDouble("rating", 0);
    }

    public String getAuthor() {
        return str("author");
    }

    public int getType() {
        return num("type", 0);
    }

    public String getPackageName() {
        return str("packageName");
    }
}
