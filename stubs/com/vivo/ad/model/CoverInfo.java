// Stands in for the vivo ad SDK's ad model (com.vivo.ad.model.CoverInfo): the cover image of an ad, read from the ad's
// JSON (see JsonModel).
package com.vivo.ad.model;

import org.json.JSONObject;

public class CoverInfo extends JsonModel {
    public CoverInfo(JSONObject json) {
        super(json);
    }

    public String getUrl() {
        return str("url");
    }
}
