/*
 * Collects an event's id, name, params and extra through setters and serialises them into a
 * JSONObject under four decoded keys; toJson is the only reader of the fields.
 */
package com.vivo.mobilead.database;

import com.vivo.mobilead.util.LogUtil2;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import org.json.JSONObject;

public class EventData2 {
    private String eventId;
    private String eventName;
    /**
     * Params and extra start as "" so an unset value still appears in the JSON, whereas id and
     * name stay null until set.
     */
    private String eventParams = "";
    private String eventExtra = "";

    public void setEventParams(String eventParams) {
        this.eventParams = eventParams;
    }

    public void setEventExtra(String eventExtra) {
        this.eventExtra = eventExtra;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(Base64Decryptor.decryptString(new byte[]{}, 194), eventId);
            jsonObject.put(Base64Decryptor.decryptString(new byte[]{}, 108), eventName);
            jsonObject.put(XorDecoder.decode(new byte[]{}, 71), eventParams);
            jsonObject.put(XorDecoder.decode(new byte[]{}, 213), eventExtra);
        } catch (Exception e) {
            LogUtil2.error(XorDecoder.decode(new byte[]{}, 108), XorDecoder.decode(new byte[]{}, 247) + e);
            return null;
        }
        return jsonObject;
    }
}
