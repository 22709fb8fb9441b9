/*
 * Wraps one multi-process MMKV store, opened by a decoded id, with typed get and put calls. init
 * must run before the other methods. It initialises MMKV when no root directory is set, runs a
 * migration step, then initialises TimeUtils. Every accessor reopens the store by id through
 * getMMKV rather than holding an instance.
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public final class MMKVUtils {

    /**
     * Set after init runs, so later init calls skip MMKV setup and migration, while TimeUtils init
     * still runs on every call.
     */
    private static boolean initialized;
    private static final String mmkvId = new String(xorDecode(new byte[]{}, Integer.valueOf(29)));

    private MMKVUtils() {
    }

    /**
     * Runs only when the stored int is 0 and the boolean is false. If a default-store int is 0, a
     * second default-store int is copied into this store. Otherwise a named SharedPreferences file
     * is imported into this store. A boolean is written under a decoded key afterwards.
     */
    private static void migrateData(Context context) {
        int key = getInt(Base64Decryptor.decryptString(new byte[]{}, 71), 0);
        boolean flag = getBoolean(XorDecoder.decode(new byte[]{}, 163), false);
        if (key == 0 && !flag) {
            int id = MMKV.defaultMMKV().getInt(Base64Decryptor.decryptString(new byte[]{}, 60), 0);
            if (id == 0) {
                int idLegacy = MMKV.defaultMMKV().getInt(XorDecoder.decode(new byte[]{}, 101), 0);
                putInt(Base64Decryptor.decryptString(new byte[]{}, 200), idLegacy);
            } else {
                SharedPreferences shared = context.getSharedPreferences(XorDecoder.decode(new byte[]{}, 174), Context.MODE_PRIVATE);
                MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE).importFromSharedPreferences(shared);
            }
            putBoolean(Base64Decryptor.decryptString(new byte[]{}, 24), true);
        }
    }

    /**
     * Works in place from the last byte down, XORing each byte with its predecessor while that
     * predecessor is still unchanged, which is why the loop runs backwards. The first byte is then
     * XORed with the key's low byte. For example, [0x41, 0x43] with key 1 becomes [0x40, 0x02]. An
     * empty array is returned as-is.
     */
    private static byte[] xorDecode(byte[] data, Integer key) {
        if (data.length == 0) {
            return data;
        }
        for (int i = data.length - 1; i > 0; i--) {
            data[i] = (byte) (data[i] ^ data[i - 1]);
        }
        data[0] = (byte) (data[0] ^ key.byteValue());
        return data;
    }

    /**
     * clearAll empties only this id's store, not the default MMKV store used during migration.
     */
    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }


    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static MMKV getMMKV() {
        return MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    /**
     * MMKV is initialised here only when it has no root directory yet, so an earlier MMKV setup
     * done elsewhere is kept.
     */
    public static void init(Context con) {
        if (!initialized) {
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(con);
            }
            migrateData(con);
        }
        TimeUtils.getShared().init();
        initialized = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }
}
