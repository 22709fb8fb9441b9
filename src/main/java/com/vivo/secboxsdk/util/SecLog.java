package com.vivo.secboxsdk.util;

import android.util.Log;

import app.util.codec.Base64Decryptor;

public final class SecLog {
    private static String withTag(String str) {
        return Base64Decryptor.decryptString(new byte[0], 160).concat(String.valueOf(str));
    }

    public static int error(String str, String str2) {
        return Log.e(withTag(str), str2);
    }

    public static int info(String str, String str2) {
        return Log.i(withTag(str), str2);
    }

    public static int error(String str, String str2, Throwable th) {
        return Log.e(withTag(str), str2, th);
    }
}
