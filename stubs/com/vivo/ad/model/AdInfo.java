// Stands in for the vivo ad SDK's click and event details (com.vivo.ad.model.AdInfo): built from an ad's data, it
// carries the click ratios and location, and the macros of the track URLs read from the ad's JSON.
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdInfo {
    private JSONObject json;
    public double ratioX;
    public double ratioY;
    public double longitude;
    public double latitude;

    public AdInfo(String adData) {
        try {
            json = new JSONObject(adData);
        } catch (Exception e) {
            json = new JSONObject();
        }
    }

    public void setRatioX(double ratioX) {
        this.ratioX = ratioX;
    }

    public void setRatioY(double ratioY) {
        this.ratioY = ratioY;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getType() {
        return json.optInt("type");
    }

    public String getMuid() {
        return json.optString("muid");
    }

    public String getAid() {
        return json.optString("aid");
    }

    public int getSize() {
        return json.optInt("size");
    }

    public String getCid() {
        return json.optString("cid");
    }
}
