/*
 * Builds and takes apart URL query strings through android.net.Uri. appendParams (and its alias
 * buildParams) adds map entries to a URL's query. buildExtraParams cuts the query off.
 * parseUrlParams reads the query back into a map. toStringArray flattens a map into alternating
 * keys and values.
 */
package com.vivo.unionsdk.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * URL 参数拼接与解析
 */
public class MapHelper {

    public static String appendParams(String url, Map<String, String> params) {
        // A null URL, or a null or empty map, returns the URL unchanged, so no Uri parsing
        // happens.
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    public static String buildParams(String url, Map<String, String> params) {
        return appendParams(url, params);
    }

    // the page address without its query, sent along when the page opens another one
    public static String buildExtraParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        Uri uri = Uri.parse(url);
        // Uri throws on query access for opaque URIs such as "mailto:x?y", so these give an empty
        // map instead.
        if (uri.isOpaque()) {
            return result;
        }
        for (String name : uri.getQueryParameterNames()) {
            // getQueryParameter decodes the value and keeps only the first one when a name
            // repeats.
            result.put(name, uri.getQueryParameter(name));
        }
        return result;
    }

    // key, value, key, value ... in the map's order
    public static String[] toStringArray(HashMap params) {
        // The array is twice the entry count. A null value stays null, and a non-String key throws
        // ClassCastException at the cast.
        String[] result = new String[params.size() * 2];
        int i = 0;
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            result[i++] = (String) entry.getKey();
            result[i++] = entry.getValue() == null ? null : String.valueOf(entry.getValue());
        }
        return result;
    }
}
