/*
 * Holds one ad's identity and display fields and turns them into a JSON string. The constructor
 * sets id, tag, source and extra. setAdInfo fills title, description, image and type later. toJson
 * writes all eight fields under keys produced at run time by XorDecoder and Base64Decryptor.
 */
package app.ads.controller;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class AdPayload {
    public String adSource;
    public String adTitle;
    public String adDesc;
    public String adImage;
    public int adType;
    public String adId;
    public String adTag;
    public String adExtra;

    public AdPayload(String id, String tag, String source, String extra) {
        this.adId = id;
        this.adTag = tag;
        this.adSource = source;
        this.adExtra = extra;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // Fields that were never set are still passed in. The org.json put with a null value
            // removes that key, so unset strings are left out of the output rather than written as
            // null.
            json.put(XorDecoder.decode(new byte[]{}, 77), this.adType);
            json.put(XorDecoder.decode(new byte[]{}, 175), this.adTitle);
            json.put(Base64Decryptor.decryptString(new byte[]{}, 139), this.adDesc);
            json.put(XorDecoder.decode(new byte[]{}, 65), this.adImage);
            json.put(Base64Decryptor.decryptString(new byte[]{}, 85), this.adId);
            json.put(XorDecoder.decode(new byte[]{}, 153), this.adTag);
            json.put(Base64Decryptor.decryptString(new byte[]{}, 169), this.adSource);
            json.put(Base64Decryptor.decryptString(new byte[]{}, 57), this.adExtra);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setAdInfo(String title, String desc, String imagePath, int adType) {
        this.adTitle = title;
        this.adDesc = desc;
        this.adImage = imagePath;
        this.adType = adType;
    }

    public String getAdTag() {
        return adTag;
    }
}
