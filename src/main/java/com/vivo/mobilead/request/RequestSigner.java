/*
 * Computes a hex digest signature for a request. sign parses the URL, joins the upper-cased
 * method, the URL path and a canonical query string with carriage returns, then hashes that text
 * with DigestUtils.hexDigest. buildSortedQuery makes the query canonical by URL-encoding non-empty
 * values and ordering entries by key in a TreeMap, then appends a fixed decoded suffix.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil2;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class RequestSigner {

    /**
     * A malformed urlString throws from the URL constructor. The query already inside the URL is
     * not signed, only the params map. For example, "get" with a URL path of /a/b gives
     * "GET\r/a/b\r" followed by the sorted query.
     */
    public static String sign(String method, String urlString, Map<String, String> params) throws Exception {
        URL url = new URL(urlString);

        // This prefixed path is only logged; the signed text uses the bare path.
        String path = XorDecoder.decode(new byte[]{}, 33) + url.getPath();
        LogUtil2.debug(Base64Decryptor.decryptString(new byte[]{}, 107), path);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(method.toUpperCase());
        stringBuilder.append("\r");
        stringBuilder.append(url.getPath());
        stringBuilder.append("\r");
        stringBuilder.append(buildSortedQuery(params));
        return DigestUtils.hexDigest(stringBuilder.toString());
    }

    /**
     * Empty or null values are kept unencoded. Keys sort in natural, case-sensitive String order,
     * so {b=2, a=1} is emitted as the a pair, then the separator, then the b pair.
     */
    private static String buildSortedQuery(Map<String, String> params) throws Exception {
        SortedMap<String, String> sortedMap = new TreeMap<>();

        StringBuilder sb = new StringBuilder();

        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();

                value = TextUtils.isEmpty(value) ? value : URLEncoder.encode(entry.getValue(), Base64Decryptor.decryptString(new byte[]{}, 4));
                sortedMap.put(entry.getKey(), value);

            }

            for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
                if (sb.length() > 0) {
                    sb.append(XorDecoder.decode(new byte[]{}, 40));
                }
                sb.append(entry.getKey()).append(Base64Decryptor.decryptString(new byte[]{}, 249)).append(entry.getValue());
            }

            // The suffix is appended even when params is empty.
            sb.append(Base64Decryptor.decryptString(new byte[]{}, 27)).append(XorDecoder.decode(new byte[]{}, 238)).append(XorDecoder.decode(new byte[]{}, 42)).append(XorDecoder.decode(new byte[]{}, 54));

            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            throw new Exception(e);
        }
    }

}
