// Stands in for the vivo ad SDK's ad model (com.vivo.ad.model.AdMaterialInfo): the texts and icon of an ad, read from
// the ad's JSON (see JsonModel).
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdMaterialInfo extends JsonModel {
    public AdMaterialInfo(JSONObject json) {
        super(json);
    }

    public String getTitle() {
        return str("title");
    }

    public String getDesc() {
        return str("desc");
    }

    public String getIconUrl() {
        return str("iconUrl");
    }
}
