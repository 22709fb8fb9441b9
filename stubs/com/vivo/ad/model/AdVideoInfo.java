// Stands in for the vivo ad SDK's ad model (com.vivo.ad.model.AdVideoInfo): the video of an ad and its reward rules
// (reward after 30 s by default), read from the ad's JSON (see JsonModel).
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdVideoInfo extends JsonModel {
    public AdVideoInfo(JSONObject json) {
        super(json);
    }

    public int getVideoType() {
        return num("videoType", 0);
    }

    public int getEndCardType() {
        return num("endCardType", 0);
    }

    public int getEndCardPercent() {
        return num("endCardPercent", 80);
    }

    public int getCheckInterval() {
        return num("checkInterval", 5);
    }

    public int getRewardSeconds() {
        return num("rewardSeconds", 30);
    }

    public long getEndCardDelay() {
        return json.optLong("endCardDelay");
    }

    public void prepare() {
    }

    public java.util.List<AdSegment> getSegments() {
        java.util.List<AdSegment> list = new java.util.ArrayList<>();
        org.json.JSONArray array = json.optJSONArray("segments");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new AdSegment(array.optJSONObject(i)));
        }
        return list;
    }
}
