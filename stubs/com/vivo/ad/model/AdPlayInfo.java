// Stands in for the vivo ad SDK's ad model (com.vivo.ad.model.AdPlayInfo): how an ad plays (its layout type), read
// from the ad's JSON (see JsonModel).
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdPlayInfo extends JsonModel {
    public AdPlayInfo(JSONObject json) {
        super(json);
    }

    public int getLayoutType() {
        return num("layoutType", 1);
    }
}
