// Stands in for the vivo ad SDK's ad model (com.vivo.ad.model.AdActionInfo): the extra action of an ad, read from the
// ad's JSON (see JsonModel).
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdActionInfo extends JsonModel {
    public AdActionInfo(JSONObject json) {
        super(json);
    }

    public int getType() {
        return num("type", 0);
    }
}
