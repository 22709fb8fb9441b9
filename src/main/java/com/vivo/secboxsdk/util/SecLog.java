/*
 * Thin wrapper over android.util.Log that puts one decoded prefix in front of every tag, so all
 * these messages share a tag start. Log's return value is passed straight back to the caller.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import app.util.codec.Base64Decryptor;

public final class SecLog {
    private static String withTag(String tag) {
        return Base64Decryptor.decryptString(new byte[0], 160).concat(String.valueOf(tag));
    }

    public static int error(String tag, String msg) {
        return Log.e(withTag(tag), msg);
    }

    public static int info(String tag, String msg) {
        return Log.i(withTag(tag), msg);
    }

    public static int error(String tag, String msg, Throwable th) {
        return Log.e(withTag(tag), msg, th);
    }
}
