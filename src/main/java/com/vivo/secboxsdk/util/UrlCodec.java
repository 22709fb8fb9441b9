/*
 * Converts between a string map and a query-style string. encodeParams URL-encodes each key and
 * value, joins them with decoded separators, and then encodes the whole string once more.
 * decodeParams takes the text after a decoded marker and splits it into pairs in input order. A
 * malformed token or a repeated key makes it return null. decodeParams never URL-decodes, so its
 * output keeps any escapes found in the input.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class UrlCodec {
    /**
     * Pairs follow the map's own key iteration order. A null or empty key or value skips encoding
     * and is appended as it is, so a null value is written as the text "null".
     */
    public static String encodeParams(Map<String, String> map) throws UnsupportedEncodingException {
        List<String> arrayList = new ArrayList(map.keySet());
        StringBuilder stringBuilder = new StringBuilder();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            String str = arrayList.get(i);
            String str2 = map.get(str);
            if (!TextUtils.isEmpty(str)) {
                str = URLEncoder.encode(str, Base64Decryptor.decryptString(new byte[0], 190));
            }
            if (!TextUtils.isEmpty(str2)) {
                str2 = URLEncoder.encode(str2, XorDecoder.decode(new byte[0], 39));
            }
            // The last pair is appended without a trailing delimiter, so the joined string does
            // not end with one.
            if (i == size - 1) {
                stringBuilder.append(str);
                stringBuilder.append(Base64Decryptor.decryptString(new byte[0], 148));
                stringBuilder.append(str2);
            } else {
                stringBuilder.append(str);
                stringBuilder.append(Base64Decryptor.decryptString(new byte[0], 161));
                stringBuilder.append(str2);
                stringBuilder.append(Base64Decryptor.decryptString(new byte[0], 163));
            }
        }
        // The second pass escapes the escapes of the first pass. For example, "a b" becomes "a+b"
        // after the first pass and "a%2Bb" after this one.
        return URLEncoder.encode(stringBuilder.toString(), XorDecoder.decode(new byte[0], 21));
    }

    /**
     * Returns an empty map for null or empty input, or when nothing follows the marker. Returns
     * null when parsing throws.
     */
    public static Map<String, String> decodeParams(String str) {
        Map<String, String> linkedHashMap = new LinkedHashMap();
        if (TextUtils.isEmpty(str)) {
            return linkedHashMap;
        }
        String str2 = null;
        if (str.contains(Base64Decryptor.decryptString(new byte[0], 174))) {
            // Limit 2 splits only at the first match, so later occurrences of the marker stay
            // inside the parameter text.
            String[] split = str.split(XorDecoder.decode(new byte[0], 0), 2);
            if (!(split == null || 2 != split.length)) {
                str2 = split[1];
            }
        }
        if (TextUtils.isEmpty(str2)) {
            return linkedHashMap;
        }
        Scanner scanner = null;
        try {
            scanner = new Scanner(str2);
            scanner.useDelimiter(XorDecoder.decode(new byte[0], 38));
            while (scanner.hasNext()) {
                String[] split2 = scanner.next().split(Base64Decryptor.decryptString(new byte[0], 80), 2);
                if (split2.length > 2) {
                    throw new SecBoxCipherException(Base64Decryptor.decryptString(new byte[0], 7), -1000);
                }
                str2 = split2[0];
                // A token without the separator becomes a key mapped to an empty string.
                String str3 = split2.length == 1 ? "" : split2[1];
                // A repeated key throws instead of being overwritten. The catch below turns that
                // into a null result for the whole string.
                if (linkedHashMap.containsKey(str2)) {
                    throw new SecBoxCipherException(Base64Decryptor.decryptString(new byte[0], 248), -1000);
                }
                linkedHashMap.put(str2, str3);
            }
        } catch (Exception exception) {
            // Malformed or duplicate parameters yield null instead of a partial map
            SecLog.error(Base64Decryptor.decryptString(new byte[0], 2), XorDecoder.decode(new byte[0], 28) + exception.getMessage());
            linkedHashMap = null;
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        return linkedHashMap;
    }
}
