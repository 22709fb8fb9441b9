// Stands in for the vivo ad SDK's ad model (com.vivo.ad.model.AdDownloadInfo): the app download of an ad, read from
// the ad's JSON (see JsonModel).
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdDownloadInfo extends JsonModel {
    public AdDownloadInfo(JSONObject json) {
        super(json);
    }

    public String getUrl() {
        return str("url");
    }

    public String getAdId() {
        return str("adId");
    }

    public String getTitle() {
        return str("title");
    }

    public String getPath() {
        return str("path");
    }

    public long getSize() {
        return json.optLong("size");
    }
}
