/*
 * Lazily opens one private SharedPreferences file and hands the same instance to every caller.
 * Double-checked locking on the class, with a volatile field, stops concurrent first calls from
 * racing. After creation, no lock is taken.
 */
package com.vivo.ad.h;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import app.util.codec.XorDecoder;

public class PrefsHolder {

    private volatile static SharedPreferences prefs;

    @NonNull
    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            synchronized (PrefsHolder.class) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences(XorDecoder.decode(new byte[]{}, 187),
                            Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }
}
