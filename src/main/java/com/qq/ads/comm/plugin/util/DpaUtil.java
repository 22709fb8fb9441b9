/*
 * Builds and inspects the floating-zone data attached to an ad. parseFloatingZone turns a JSON
 * object into a DpaFloatingZone, and hasFloatingZone checks the same two required strings on an
 * ad's zone. getZoneColor picks a color by looking up the ad's type key in a JSON array from the
 * SM config, falling back to built-in JSON and a built-in default color.
 */
package com.qq.ads.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.DpaFloatingZone;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class DpaUtil {

    /**
     * True only when the ad, its D() zone and both the d and c strings are present and non-empty.
     */
    public static boolean hasFloatingZone(BaseAdInfo baseAdInfo) {
        return !(baseAdInfo == null
                || baseAdInfo.D() == null
                || TextUtils.isEmpty(baseAdInfo.D().d)
                || TextUtils.isEmpty(baseAdInfo.D().c));
    }

    /**
     * Expects a non-null object. optString gives an empty string for a missing key, so a zone
     * missing d or c returns null rather than a partial zone.
     */
    public static DpaFloatingZone parseFloatingZone(JSONObject jsonObject) {
        DpaFloatingZone dpaFloatingZone = new DpaFloatingZone();
        dpaFloatingZone.d = jsonObject.optString(XorDecoder.decode(new byte[]{}, 220));
        dpaFloatingZone.c = jsonObject.optString(XorDecoder.decode(new byte[]{}, 116));
        if (TextUtils.isEmpty(dpaFloatingZone.d) || TextUtils.isEmpty(dpaFloatingZone.c)) {
            return null;
        }
        JSONArray jsonArray = jsonObject.optJSONArray(XorDecoder.decode(new byte[]{}, 175));
        // e stays unset when the array is absent or empty; otherwise it holds one string per
        // element.
        if (jsonArray != null && jsonArray.length() > 0) {
            dpaFloatingZone.e = new String[jsonArray.length()];
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                dpaFloatingZone.e[i] = jsonArray.optString(i);
            }
        }
        dpaFloatingZone.f = jsonObject.optString(Base64Decryptor.decryptString(new byte[]{}, 23));
        dpaFloatingZone.g = jsonObject.optString(XorDecoder.decode(new byte[]{}, 4));
        dpaFloatingZone.h = jsonObject.optString(Base64Decryptor.decryptString(new byte[]{}, 121));
        // A missing h falls back to one of two built-in values, chosen by whether AppInfoParser
        // classes the JSON as a download-app ad.
        if (TextUtils.isEmpty(dpaFloatingZone.h)) {
            dpaFloatingZone.h = AppInfoParser.isDownloadAppType(jsonObject) ? XorDecoder.decode(new byte[]{}, 35) : Base64Decryptor.decryptString(new byte[]{}, 173);
        }
        Logger.d(XorDecoder.decode(new byte[]{}, 213), XorDecoder.decode(new byte[]{}, 37) + dpaFloatingZone.toString());
        return dpaFloatingZone;
    }

    public static int getZoneColor(BaseAdInfo baseAdInfo) {
        int color = Color.parseColor(Base64Decryptor.decryptString(new byte[]{}, 180));
        // With a null ad, the built-in default color is returned unchanged.
        if (baseAdInfo != null) {
            String colorData = GDTADManager.getInstance().getSM().getString(XorDecoder.decode(new byte[]{}, 122));
            Logger.d(Base64Decryptor.decryptString(new byte[]{}, 127), XorDecoder.decode(new byte[]{}, 235) + colorData);
            if (TextUtils.isEmpty(colorData)) {
                colorData = Base64Decryptor.decryptString(new byte[]{}, 53);
            }
            // Type code 25 uses a fixed key; every other ad uses its own c0() value.
            String typeKey = baseAdInfo.g() == 25 ? Base64Decryptor.decryptString(new byte[]{}, 173) : baseAdInfo.c0();
            try {
                JSONArray array = new JSONArray(colorData);
                int size = array.length();
                // Every element is checked, so later matches overwrite earlier ones: if two
                // elements give the key "#FF0000" and then "#00FF00", the result is green.
                for (int i = 0; i < size; i++) {
                    JSONObject object = array.getJSONObject(i);
                    String c = object.optString(typeKey);
                    if (!TextUtils.isEmpty(c)) {
                        color = Color.parseColor(c);
                    }
                }
            } catch (Exception e) {
                // Malformed JSON, a non-object element or an unparseable color ends the loop here,
                // and the color keeps the last value set before the failure.
                e.printStackTrace();
            }
        }
        return color;
    }
}
