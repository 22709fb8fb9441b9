/*
 * Decides whether a URL may receive cookies. isTrustedUrl requires one of two decoded prefixes and
 * then calls matchesHost. matchesHost demands a further decoded prefix, escapes characters
 * java.net.URI rejects by using escapeMap, parses the host and tests it against suffix patterns.
 * Any exception during matching counts as untrusted.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

final public class UrlChecker {

    /**
     * Filled once in the static block with ten characters and only read afterwards.
     */
    private static final HashMap escapeMap = new HashMap<Character, String>();

    static {
        escapeMap.put('|', XorDecoder.decode(new byte[]{}, 30));
        escapeMap.put('>', Base64Decryptor.decryptString(new byte[]{}, 37));
        escapeMap.put('<', XorDecoder.decode(new byte[]{}, 67));
        escapeMap.put('%', XorDecoder.decode(new byte[]{}, 225));
        escapeMap.put('{', Base64Decryptor.decryptString(new byte[]{}, 228));
        escapeMap.put('}', XorDecoder.decode(new byte[]{}, 164));
        escapeMap.put('^', Base64Decryptor.decryptString(new byte[]{}, 254));
        escapeMap.put('`', XorDecoder.decode(new byte[]{}, 205));
        escapeMap.put(' ', XorDecoder.decode(new byte[]{}, 3));
        escapeMap.put('"', XorDecoder.decode(new byte[]{}, 218));
    }

    /**
     * Replaces each mapped character with its escape and copies every other character unchanged.
     */
    private static String escape(String urlStr) {
        StringBuilder changeStrBuilder = new StringBuilder();
        char charAt = 0;
        for (int i = 0; i < urlStr.length(); i++) {
            charAt = urlStr.charAt(i);
            if (escapeMap.containsKey(charAt)) {
                String escapeItem = (String) escapeMap.get(charAt);
                changeStrBuilder.append(escapeItem);
            } else {
                changeStrBuilder.append(charAt);
            }
        }
        return changeStrBuilder.toString();
    }

    public static boolean isTrustedUrl(String rawUrl) {
        // Null or empty input is untrusted.
        if (TextUtils.isEmpty(rawUrl)) {
            return false;
        }

        if (!rawUrl.startsWith(Base64Decryptor.decryptString(new byte[]{}, 111))
                && !rawUrl.startsWith(XorDecoder.decode(new byte[]{}, 226))) {
            return false;
        }

        // The two patterns are rebuilt on every call.
        ArrayList<String> hostPattern = new ArrayList<String>();
        hostPattern.add(XorDecoder.decode(new byte[]{}, 231));
        hostPattern.add(Base64Decryptor.decryptString(new byte[]{}, 12));

        boolean matches = false;

        // A URISyntaxException or any other exception is logged and leaves matches false.
        try {
            matches = matchesHost(rawUrl, hostPattern);
        } catch (Exception e) {
            Logger.error(XorDecoder.decode(new byte[]{}, 141), XorDecoder.decode(new byte[]{}, 189), e);
        }

        return matches;
    }

    public static boolean matchesHost(String rawUrl, ArrayList<String> hostPattern) throws URISyntaxException {
        // Public, so it checks a prefix itself rather than relying on isTrustedUrl.
        if (!rawUrl.startsWith(Base64Decryptor.decryptString(new byte[]{}, 224))) {
            return false;
        }

        // 先转义URI不接受的字符, 再解析host
        String escapeUrl = UrlChecker.escape(rawUrl);
        // getHost returns null when the URI has no server authority; the isEmpty check below
        // covers that case.
        String host = new URI(escapeUrl).getHost();

        if (TextUtils.isEmpty(host)) {

            return false;
        }

        // The host gets a decoded prefix, and each pattern that lacks another decoded leading
        // string gets one too, before the endsWith test.
        String newHost = XorDecoder.decode(new byte[]{}, 253) + host;

        for (String item : hostPattern) {
            if (!item.startsWith(Base64Decryptor.decryptString(new byte[]{}, 59))) {
                item = XorDecoder.decode(new byte[]{}, 56) + item;
            }

            if (newHost.endsWith(item)) {
                int len = item.length();
                // A matching pattern shorter than two characters is skipped, so it can never
                // accept a URL; the first match of length two or more returns true.
                if (len < 2) {
                    continue;
                } else {

                    return true;
                }
            }
        }
        return false;
    }


}
