/*
 * Fires a GET request to a URL taken either from a JSON object or from ad info, dropping empty
 * URLs.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import app.util.codec.XorDecoder;

import org.json.JSONObject;

public class UrlDispatcher {

    public static void dispatchFromJson(AdRequest request, JSONObject json) {
        // Requests of type 1 are skipped. optString returns an empty string for a missing key, and
        // dispatch then drops it.
        if (request != null && json != null && request.getType() != 1) {
            dispatch(json.optString(XorDecoder.decode(new byte[] {}, 42)));
        }
    }

    public static void dispatchAdInfo(BaseAdInfo adInfo) {
        if (adInfo != null && adInfo.isRequestEnabled()) {
            dispatch(adInfo.getRequestUrl());
        }
    }

    private static void dispatch(String url) {
        if (!TextUtils.isEmpty(url)) {
            HttpRequestUtil.sendGetRequest(url, true);
        }
    }
}
