// Stands in for the vivo ad SDK's ad model (com.vivo.ad.model.AdTextInfo): the video text of an ad (the video URL and
// its start and end), read from the ad's JSON (see JsonModel).
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdTextInfo extends JsonModel {
    public AdTextInfo(JSONObject json) {
        super(json);
    }

    public String getText() {
        return str("text");
    }

    public int getStartPosition() {
        return num("startPosition", 0);
    }

    public int getEndPosition() {
        return num("endPosition", 0);
    }
}
