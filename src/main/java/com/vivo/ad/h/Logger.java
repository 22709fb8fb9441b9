/*
 * Forwards info and error messages to android.util.Log, adding a fixed prefix to each tag, but
 * only while the static enabled flag is true. The flag starts false, so nothing is logged until it
 * is set.
 */
package com.vivo.ad.h;

import android.util.Log;

import app.util.codec.Base64Decryptor;

public class Logger {

    public static boolean enabled;

    public static void i(String tag, String message) {
        if (enabled) {
            Log.i(Base64Decryptor.decryptString(new byte[]{}, 177) + tag, message);
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.e(Base64Decryptor.decryptString(new byte[]{}, 26) + tag, message, throwable);
        }
    }
}
