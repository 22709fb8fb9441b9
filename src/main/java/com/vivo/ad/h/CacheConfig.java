/*
 * Holds one SharedPreferences instance and reads or writes a cached page id, its request time, a
 * last-update time and two age limits in seconds, each under a key string returned by a decoder
 * call. When create gets no preferences it falls back to the instance from PrefsHolder, so every
 * CacheConfig built that way shares one store. PageCacheStore reads the page id and limits, and
 * PageLoader writes new values through savePageId and save.
 */
package com.vivo.ad.h;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

public class CacheConfig {

    @NonNull
    private SharedPreferences preferences;

    private CacheConfig(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * A null preferences argument selects the process-wide instance, and a non-null one is used as
     * given.
     */
    public static CacheConfig create(Context context, @Nullable SharedPreferences preferences) {
        if (preferences == null) {
            preferences = PrefsHolder.getPrefs(context);
        }
        return new CacheConfig(preferences);
    }

    private SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Defaults to 14400 when unset, and PageCacheStore compares it with elapsed seconds, so the
     * default is four hours.
     */
    public long getMaxAge() {
        return getPreferences().getLong(Base64Decryptor.decryptString(new byte[]{}, 192),
                14400);
    }

    @Nullable
    public String getPageId() {
        return getPreferences().getString(Base64Decryptor.decryptString(new byte[]{}, 111),
                null);
    }

    public long getLastUpdate() {
        return getPreferences().getLong(XorDecoder.decode(new byte[]{}, 161),
                0);
    }

    /**
     * Only positive values are written, so the -1 that PageLoader passes for a missing JSON field
     * leaves the stored value unchanged. When neither value is positive, no editor is opened.
     */
    public void save(long stlValue, long dstlValue) {
        if (stlValue > 0 || dstlValue > 0) {
            SharedPreferences.Editor editor = getPreferences().edit();
            if (stlValue > 0) {
                editor.putLong(XorDecoder.decode(new byte[]{}, 37),
                        stlValue);
            }
            if (dstlValue > 0) {
                editor.putLong(XorDecoder.decode(new byte[]{}, 180),
                        dstlValue);
            }
            editor.apply();
        }
    }

    public void saveLastUpdate(long requestTime) {
        getPreferences().edit()
                .putLong(Base64Decryptor.decryptString(new byte[]{}, 18),
                        requestTime)
                .apply();
    }

    /**
     * Defaults to 28800 seconds, which is eight hours, when no value has been stored.
     */
    public long getExpireTime() {
        return getPreferences().getLong(XorDecoder.decode(new byte[]{}, 118),
                28800);
    }

    /**
     * The id and its request time go through one editor, so both are applied together.
     */
    public void savePageId(String pageId, long requestTime) {
        getPreferences().edit()
                .putString(Base64Decryptor.decryptString(new byte[]{}, 225),
                        pageId)
                .putLong(Base64Decryptor.decryptString(new byte[]{}, 133),
                        requestTime).apply();
    }
}
