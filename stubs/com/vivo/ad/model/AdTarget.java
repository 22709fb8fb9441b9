// Stands in for the vivo ad SDK's ad model (com.vivo.ad.model.AdTarget): the target of an ad (landing page, app, end
// card), read from the ad's JSON (see JsonModel).
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdTarget extends JsonModel {
    public AdTarget(JSONObject json) {
        super(json);
    }

    public String getUrl() {
        return str("url");
    }
}
