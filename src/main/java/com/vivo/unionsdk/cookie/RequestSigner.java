/*
 * Builds a request signature from a parameter map. collectValues takes only the values,
 * URL-decoding each, and signList sorts them so the result does not depend on HashMap iteration
 * order. buildSignature joins them with a decoded separator, removes 4-byte UTF-8 sequences,
 * hashes through Wave.waveStringNet and URL-encodes a decoded prefix followed by the resulting
 * long. Error paths log and return an empty string.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RequestSigner {


    /**
     * 签名实现
     */
    private static String signList(Context context, ArrayList list) {
        // A null or empty list gives "".
        String encrypt = "";
        if (list != null && list.size() > 0) {
            // The list holds only Strings from collectValues, so it sorts in natural String order.
            Collections.sort(list);
            Object[] values = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                values[i] = list.get(i);
            }
            encrypt = buildSignature(context, values);
        }
        return encrypt;
    }

    /**
     * A null map logs with a fresh Throwable to record the calling stack, then returns "".
     */
    public static String sign(final Context context, final HashMap params) {
        if (params == null) {
            Throwable e = new Throwable();
            Logger.error(Base64Decryptor.decryptString(new byte[]{}, 173), Base64Decryptor.decryptString(new byte[]{}, 11), e);
            return "";
        }
        return signList(context, collectValues(params, true));
    }

    private static String buildSignature(Context context, Object... params) {
        if (context == null || params == null) {
            Logger.error(XorDecoder.decode(new byte[]{}, 42), XorDecoder.decode(new byte[]{}, 92));
            return "";
        }
        try {
            StringBuffer buffer = new StringBuffer();
            if (params != null) {
                for (Object param : params) {
                    // Null elements become "" so toString cannot fail. The separator comes before
                    // every value, the first included: values a and b give
                    // separator+a+separator+b.
                    if (param == null) {
                        param = "";
                    }
                    buffer.append(Base64Decryptor.decryptString(new byte[]{}, 97));
                    buffer.append(param.toString());
                }
            }
            String signature = buffer.toString();
            // Stripping runs on the joined string, before hashing.
            signature = RequestSigner.removeEmoji(signature);
            long waveString = Wave.waveStringNet(signature);
            // The long is appended as decimal text and the whole string is URL-encoded using a
            // decoded charset name; any Throwable falls through to "".
            return URLEncoder.encode(Base64Decryptor.decryptString(new byte[]{}, 125) + waveString, XorDecoder.decode(new byte[]{}, 119));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Drops each byte whose top five bits are 11110, which leads a 4-byte UTF-8 sequence, together
     * with the next three bytes, when at least four bytes remain. For example F0 9F 98 80 is
     * removed. A lead byte with fewer than four bytes left is kept.
     */
    private static String removeEmoji(String signature) {
        try {

            List<Byte> byteList = new ArrayList<>();
            byte[] bytes = signature.getBytes(XorDecoder.decode(new byte[]{}, 121));

            final int size = bytes.length;
            for (int i = 0; i < size; ++i) {
                byte b = bytes[i];
                // emoji is 4 bytes
                if ((b & 0xf8) == 240 && size - i >= 4) {
                    i += 3;
                } else {
                    byteList.add(b);
                }
            }
            bytes = new byte[byteList.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = byteList.get(i);
            }
            // Both conversions use decoded charset names; an exception logs and empties the
            // signature.
            signature = new String(bytes, Base64Decryptor.decryptString(new byte[]{}, 233));
        } catch (Exception e) {
            String message = e.getMessage();
            Throwable e2 = new Throwable();
            Logger.error(XorDecoder.decode(new byte[]{}, 67), message, e2);
            signature = "";
        }
        return signature;
    }


    /**
     * Keys are discarded and null values become "". With decode true, a malformed percent sequence
     * makes URLDecoder throw IllegalArgumentException, which this catch does not handle.
     */
    private static ArrayList collectValues(HashMap params, boolean decode) {
        ArrayList<String> arrayList = new ArrayList<String>();
        if (params != null && !params.isEmpty()) {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {

                String value = entry.getValue();
                value = value == null ? "" : value;

                if (decode) {
                    try {

                        value = URLDecoder.decode(value, Base64Decryptor.decryptString(new byte[]{}, 196));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                arrayList.add(value);
            }
        }
        return arrayList;
    }


}
