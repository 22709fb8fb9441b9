package com.qq.ads.comm.plugin.util;

import android.net.Uri;

public class ConfigReader {
    /** The URL with the query parameter key=value added. */
    public static String withParam(String url, String key, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
