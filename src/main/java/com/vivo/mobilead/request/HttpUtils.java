/*
 * Helpers for outgoing HTTP requests: parsing query strings into maps, signing parameter maps with
 * RequestSigner, attaching the signature to a URL or map, and filling placeholder macros in URLs
 * with event and AdInfo values. parseQueryParams feeds the signing methods, and appendEncodedParam
 * and the macro replacement both call urlEncode. Every separator, key, charset name and log text
 * is decoded from a byte array at call time through XorDecoder or Base64Decryptor. Many methods
 * catch their failures, print or log them, and fall back to returning the input or an empty value
 * rather than throwing.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.AppConfig;
import com.vivo.mobilead.util.LogUtil2;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public class HttpUtils extends BaseHttp {
    
    /**
     * NO_WRAP keeps the output on one line. On any exception, such as an unsupported charset name,
     * the original unencoded content is returned, and callers cannot tell this apart from success.
     */
    public static String base64Encode(String content) {
        try {
            byte[] encoded = Base64.encode(content.getBytes(), Base64.NO_WRAP);
            return new String(encoded, Base64Decryptor.decryptString(new byte[] {}, 241));
        } catch (Exception e) {
            LogUtil2.error(XorDecoder.decode(new byte[] {}, 100), 
                      XorDecoder.decode(new byte[] {}, 78), e);
            return content;
        }
    }
    
    /**
     * On failure the raw content is returned, so the value may end up in a URL without being
     * encoded.
     */
    public static String urlEncode(String content) {
        try {
            return URLEncoder.encode(content, Base64Decryptor.decryptString(new byte[] {}, 195));
        } catch (Exception e) {
            LogUtil2.error(Base64Decryptor.decryptString(new byte[] {}, 2), 
                      Base64Decryptor.decryptString(new byte[] {}, 16), e);
            return content;
        }
    }
    
    /**
     * Parses the URL's own query with URL-decoding, signs the URL together with those parameters,
     * and appends the signature as an encoded query parameter. If signing throws, the URL comes
     * back unchanged. If appending throws, the unsigned URL is returned.
     */
    public static String getWithParams(String url) {
        HashMap params = parseQueryParams(url, true);
        String signed;
        try {
            signed = RequestSigner.sign(Base64Decryptor.decryptString(new byte[] {}, 132), url, params);
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
        String tag = Base64Decryptor.decryptString(new byte[] {}, 176);
        try {
            LogUtil2.debug(tag, Base64Decryptor.decryptString(new byte[] {}, 82) + signed);
            url = appendEncodedParam(url, XorDecoder.decode(new byte[] {}, 217), signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
    /**
     * Writes the signature into the caller's map in place and returns nothing, so the caller must
     * pass a mutable map and read the signature from it afterwards. If signing fails, the map is
     * left untouched. A put on an unmodifiable map throws, and that exception is caught and
     * printed.
     */
    public static void postAndStoreResult(String url, Map<String, String> params) {
        String signed;
        try {
            signed = RequestSigner.sign(Base64Decryptor.decryptString(new byte[] {}, 112), url, params);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String tag = XorDecoder.decode(new byte[] {}, 163);
        try {
            LogUtil2.debug(tag, Base64Decryptor.decryptString(new byte[] {}, 46) + signed);
            params.put(Base64Decryptor.decryptString(new byte[] {}, 95), signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns only the signature, not a URL, or "" if signing fails.
     */
    public static String postMergedParams(String url, boolean isUrlEncoded, 
                                          String paramString, boolean isParamEncoded) {
        String result = "";
        HashMap params1 = parseQueryParams(url, isUrlEncoded);
        HashMap params2 = parseQueryParams(paramString, isParamEncoded);
        try {
            // parseQueryParams always returns a new map, so both are non-null here. Because putAll
            // overwrites, a key present in both the URL and paramString takes its value from
            // paramString.
            if (params1 != null && params2 != null) {
                params1.putAll(params2);
            }
            result = RequestSigner.sign(XorDecoder.decode(new byte[] {}, 140), url, params1);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        String tag = XorDecoder.decode(new byte[] {}, 70);
        try {
            LogUtil2.debug(tag, Base64Decryptor.decryptString(new byte[] {}, 185) + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    // Keeps only the first value of every non-null key.
    public static Map<String, String> toSingleValueMap(Map<String, List<String>> multiMap) {
        HashMap result = new HashMap();
        if (multiMap != null && multiMap.size() > 0) {
            Iterator iter = multiMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                if (entry.getKey() != null) {
                    List list = (List) entry.getValue();
                    result.put(entry.getKey(), list.get(0));
                }
            }
        }
        return result;
    }
    
    /**
     * Passes a null AdInfo, so the AdInfo-based macros in the URL are left as they are.
     */
    public static String replaceMacros(String url, long timestamp, int type, 
                                      float downX, float downY, float upX, float upY, 
                                      float w, float h, float scale, float dpi) {
        return replaceMacrosWithAd(url, timestamp, type, downX, downY, upX, upY, 
                                   w, h, scale, dpi, null);
    }
    
    /**
     * The separator placed before the key depends on whether the URL already contains the decoded
     * marker. Only the value is URL-encoded; the key is appended raw.
     */
    public static String appendEncodedParam(String url, String key, String value) {
        if (url.contains(Base64Decryptor.decryptString(new byte[] {}, 46))) {
            return url + Base64Decryptor.decryptString(new byte[] {}, 51) + key
                    + XorDecoder.decode(new byte[] {}, 213) + urlEncode(value);
        } else {
            return url + Base64Decryptor.decryptString(new byte[] {}, 85) + key
                    + XorDecoder.decode(new byte[] {}, 144) + urlEncode(value);
        }
    }
    // Splits the query part into key/value pairs, optionally URL-decoding the values.
    public static HashMap parseQueryParams(String paramString, boolean isUrlEncoded) {
        // An empty or null input gives an empty map rather than null.
        HashMap params = new HashMap();
        if (TextUtils.isEmpty(paramString)) {
            return params;
        } else {
            if (paramString.contains(Base64Decryptor.decryptString(new byte[] {}, 193))) {
                try {
                    // Only the piece after the first split point is kept, so text after any later
                    // occurrence of the marker is dropped. If the split yields fewer than two
                    // parts, parts[1] throws and the input is treated as empty, which produces an
                    // empty map.
                    String[] parts = paramString.split(XorDecoder.decode(new byte[] {}, 232));
                    paramString = parts[1];
                } catch (Exception e) {
                    e.printStackTrace();
                    paramString = "";
                }
            }
            
            if (!TextUtils.isEmpty(paramString) && 
                paramString.contains(Base64Decryptor.decryptString(new byte[] {}, 167))) {
                String[] paramGroups = paramString.split(Base64Decryptor.decryptString(new byte[] {}, 116));
                
                for (int i = 0; i < paramGroups.length; i++) {
                    // A pair that splits into more than two pieces keeps only the first two, so
                    // part of a value can be lost. A pair with nothing after the key, such as
                    // "a=", splits to one piece and is stored as "".
                    String[] kv = paramGroups[i].split(XorDecoder.decode(new byte[] {}, 155));
                    if (kv.length > 1) {
                        if (TextUtils.isEmpty(kv[1])) {
                            kv[1] = "";
                        }
                        String value = kv[1];
                        if (isUrlEncoded) {
                            try {
                                // If decoding fails, the raw undecoded value is stored instead.
                                value = URLDecoder.decode(value, 
                                                         Base64Decryptor.decryptString(new byte[] {}, 135));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Later duplicate keys overwrite earlier ones, because HashMap.put
                        // replaces the value.
                        params.put(kv[0], value);
                    } else if (kv.length == 1) {
                        params.put(kv[0], "");
                    }
                }
            } else {
                // When the remaining text lacks the checked marker, no pairs are parsed, an error
                // is logged, and the empty map is returned.
                LogUtil2.error(Base64Decryptor.decryptString(new byte[] {}, 6), 
                          XorDecoder.decode(new byte[] {}, 83));
            }
            return params;
        }
    }
    
    public static void setTlsSocketFactory(HttpsURLConnection conn) {
        SSLContext sslContext;
        try {
            // init(null, null, null) makes the context use the default key managers, trust
            // managers and SecureRandom. On any failure the connection keeps the socket factory it
            // already had.
            sslContext = SSLContext.getInstance(XorDecoder.decode(new byte[] {}, 218));
            sslContext.init(null, null, null);
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            conn.setSSLSocketFactory(socketFactory);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) { }
    }
    
    // The first segment of the header is skipped; the rest are parsed as name=value pairs.
    public static String getCookieValue(Map<String, String> headers, String valueName) {
        // Map.get is case-sensitive, so the header is found only under the exact decoded name.
        String cookieHeader = headers.get(XorDecoder.decode(new byte[] {}, 41));
        if (cookieHeader != null) {
            String[] cookies = cookieHeader.split(Base64Decryptor.decryptString(new byte[] {}, 223));
            for (int i = 1; i < cookies.length; i++) {
                // A segment whose value contains the separator splits into more than two parts and
                // is skipped.
                String[] parts = cookies[i].trim().split(XorDecoder.decode(new byte[] {}, 21));
                if (parts.length == 2 && 
                    parts[0].equals(Base64Decryptor.decryptString(new byte[] {}, 199))) {
                    return parts[1];
                }
            }
        }
        // The cookie name compared above is a decoded constant, not valueName. valueName only
        // serves as the value returned when there is no header or no match.
        return valueName;
    }
    
    // Substitutes the placeholder macros in the URL with the given event values.
    public static String replaceMacrosWithAd(String url, long timestamp, int type, 
                                            float downX, float downY, float upX, float upY, 
                                            float w, float h, float scale, float dpi, 
                                            AdInfo adInfo) {
        // Each macro is detected with one decoded string and substituted with another.
        // String.replace replaces every occurrence. Only timestamp and type are URL-encoded; every
        // other value is inserted as is.
        if (url.contains(XorDecoder.decode(new byte[] {}, 123))) {
            String encoded = urlEncode(String.valueOf(timestamp));
            url = url.replace(XorDecoder.decode(new byte[] {}, 40), encoded);
        }
        
        if (url.contains(Base64Decryptor.decryptString(new byte[] {}, 124))) {
            String udid = AppConfig.getInstance().getUdid();
            // If getUdid() returns null, String.replace throws NullPointerException, which this
            // method does not catch.
            url = url.replace(Base64Decryptor.decryptString(new byte[] {}, 69), udid);
        }
        
        if (url.contains(Base64Decryptor.decryptString(new byte[] {}, 57))) {
            String encoded = urlEncode(String.valueOf(type));
            url = url.replace(Base64Decryptor.decryptString(new byte[] {}, 31), encoded);
        }
        
        if (url.contains(XorDecoder.decode(new byte[] {}, 129))) {
            // Floats are formatted with String.valueOf, so 12.5f becomes "12.5" and 100f becomes
            // "100.0".
            String upXStr = String.valueOf(upX);
            url = url.replace(Base64Decryptor.decryptString(new byte[] {}, 196), upXStr);
        }
        
        if (url.contains(XorDecoder.decode(new byte[] {}, 239))) {
            String upYStr = String.valueOf(upY);
            url = url.replace(XorDecoder.decode(new byte[] {}, 130), upYStr);
        }
        
        if (url.contains(Base64Decryptor.decryptString(new byte[] {}, 216))) {
            String downXStr = String.valueOf(downX);
            url = url.replace(Base64Decryptor.decryptString(new byte[] {}, 161), downXStr);
        }
        
        if (url.contains(XorDecoder.decode(new byte[] {}, 178))) {
            String downYStr = String.valueOf(downY);
            url = url.replace(XorDecoder.decode(new byte[] {}, 127), downYStr);
        }
        
        if (url.contains(Base64Decryptor.decryptString(new byte[] {}, 233))) {
            String wStr = String.valueOf(w);
            url = url.replace(XorDecoder.decode(new byte[] {}, 204), wStr);
        }
        
        if (url.contains(Base64Decryptor.decryptString(new byte[] {}, 39))) {
            String hStr = String.valueOf(h);
            url = url.replace(XorDecoder.decode(new byte[] {}, 184), hStr);
        }
        
        if (url.contains(Base64Decryptor.decryptString(new byte[] {}, 145))) {
            String scaleStr = String.valueOf(scale);
            url = url.replace(XorDecoder.decode(new byte[] {}, 90), scaleStr);
        }
        
        if (url.contains(Base64Decryptor.decryptString(new byte[] {}, 117))) {
            String dpiStr = String.valueOf(dpi);
            url = url.replace(Base64Decryptor.decryptString(new byte[] {}, 127), dpiStr);
        }
        
        // Without an AdInfo, none of the AdInfo macros are substituted.
        if (adInfo != null) {
            if (url.contains(Base64Decryptor.decryptString(new byte[] {}, 254))) {
                String type2 = String.valueOf(adInfo.getType());
                url = url.replace(Base64Decryptor.decryptString(new byte[] {}, 215), type2);
            }
            
            if (url.contains(XorDecoder.decode(new byte[] {}, 52))) {
                String muid = String.valueOf(adInfo.getMuid());
                url = url.replace(Base64Decryptor.decryptString(new byte[] {}, 51), muid);
            }
            
            if (url.contains(Base64Decryptor.decryptString(new byte[] {}, 109))) {
                String aid = String.valueOf(adInfo.getAid());
                url = url.replace(XorDecoder.decode(new byte[] {}, 246), aid);
            }
            
            if (url.contains(XorDecoder.decode(new byte[] {}, 57))) {
                String size = String.valueOf(adInfo.getSize());
                url = url.replace(Base64Decryptor.decryptString(new byte[] {}, 41), size);
            }
            
            if (url.contains(Base64Decryptor.decryptString(new byte[] {}, 66))) {
                String cid = String.valueOf(adInfo.getCid());
                url = url.replace(Base64Decryptor.decryptString(new byte[] {}, 233), cid);
            }
        }
        
        return url;
    }
    
    /**
     * Entries with an empty key or empty value are left out; for example, {a=1, b=""} becomes
     * {"a":"1"}. A null or empty map, or a failed put, yields "". Any other exception is
     * swallowed, and the JSON built so far is returned.
     */
    public static String toJsonString(HashMap<String, String> params) {
        JSONObject json = new JSONObject();
        if (params != null && params.size() > 0) {
            try {
                Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            json.put(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }
                }
            } catch (Exception e) { }
            return json.toString();
        }
        return "";
    }
    
    /**
     * Reads in 8 KiB chunks until read returns -1. The stream is not closed here, so the caller
     * stays responsible for closing it. An IOException propagates to the caller.
     */
    public static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[0x2000];
        try {
            int read;
            while ((read = in.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, read);
            }
        } finally {
            baos.flush();
        }
        return baos.toByteArray() != null ? baos.toByteArray() : new byte[0];
    }
    
    /**
     * Returns the argument unchanged, including null.
     */
    public static String passThrough(String input) {
        return input;
    }
}
