// Stands in for the vivo ad SDK's ad model (com.vivo.ad.model.AppInfo): the app that an ad is for, read from the ad's
// JSON (see JsonModel).
package com.vivo.ad.model;

import org.json.JSONObject;

public class AppInfo extends AdTarget {
    public AppInfo(JSONObject json) {
        super(json);
    }

    public String getPackageName() {
        return str("packageName");
    }

    public String getName() {
        return str("name");
    }

    public float getScore() {
        return (float) json.optDouble("score", 0);
    }

    public int getBlurType() {
        return num("blurType", 0);
    }
}
