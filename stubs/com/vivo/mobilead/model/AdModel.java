// Stands in for the vivo ad SDK's server model (com.vivo.mobilead.model.AdModel): an answer of the ad server, kept
// as its JSON.
package com.vivo.mobilead.model;

import org.json.JSONObject;

public class AdModel {
    protected final JSONObject json;

    public AdModel(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }
}
