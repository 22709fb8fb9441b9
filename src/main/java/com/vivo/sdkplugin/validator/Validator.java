/*
 * Two static checks of a price string against regular expressions compiled on every call.
 * isPipeFormat also requires the input to be non-empty and to contain a given substring before
 * matching.
 */
package com.vivo.sdkplugin.validator;

import android.text.TextUtils;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import java.util.regex.Pattern;

public class Validator {
    /**
     * A null price throws here, since Pattern.matcher does not accept null.
     */
    public static boolean matchesPattern(String price) {
        Pattern pattern = Pattern.compile(Base64Decryptor.decode(new byte[]{}, 66));
        return pattern.matcher(price).matches();
    }

    public static boolean isPipeFormat(String price) {
        if (TextUtils.isEmpty(price) || !price.contains(XorDecoder.decode(new byte[]{124}, 60))) {
            return false;
        }
        Pattern pattern = Pattern.compile(Base64Decryptor.decode(new byte[]{}, 33));
        return pattern.matcher(price).matches();
    }
}
