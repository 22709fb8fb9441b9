// Stands in for the vivo ad SDK's ad model (com.vivo.ad.model.AdSegment): one segment of an ad's video, read from the
// ad's JSON (see JsonModel).
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdSegment extends JsonModel {
    public AdSegment(JSONObject json) {
        super(json);
    }

    public int getCount() {
        return num("count", 0);
    }
}
