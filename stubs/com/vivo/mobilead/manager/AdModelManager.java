// Stands in for the vivo ad SDK's model factory (com.vivo.mobilead.manager.AdModelManager): the SDK config answer
// becomes an AdConfig model (null stays null).
package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdModel;

import org.json.JSONObject;

public class AdModelManager {
    private static final AdModelManager INSTANCE = new AdModelManager();

    public static AdModelManager getInstance() {
        return INSTANCE;
    }

    public AdModel createAdModel(JSONObject json) {
        return json == null ? null : new AdConfig(json);
    }
}
