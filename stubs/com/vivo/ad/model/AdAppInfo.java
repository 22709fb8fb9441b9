// Stands in for the vivo ad SDK's ad model (com.vivo.ad.model.AdAppInfo): the app of an ad with its download and deep
// link, read from the ad's JSON (see JsonModel).
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdAppInfo extends AppInfo {
    public AdAppInfo(JSONObject json) {
        super(json);
    }

    public String getTitle() {
        return str("title");
    }

    public String getDeepLink() {
        return str("deepLink");
    }

    public int getDownloadType() {
        return num("downloadType", 0);
    }
}
