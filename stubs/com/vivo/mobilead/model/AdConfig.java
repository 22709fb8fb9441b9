// Stands in for the vivo ad SDK's config (com.vivo.mobilead.model.AdConfig): the SDK config answer of the ad server
// and an ad's own config; the web download mode reads "webDownloadMode" (1 when missing).
package com.vivo.mobilead.model;

import org.json.JSONObject;

public class AdConfig extends AdModel {
    public AdConfig(JSONObject json) {
        super(json);
    }

    public int getWebDownloadMode() {
        return json.optInt("webDownloadMode", 1);
    }
}
