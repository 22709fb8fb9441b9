/*
 * Returns a page id, reusing the stored one while it is fresh and otherwise starting a new one
 * through PageLoader. Age is counted in whole seconds since the stored last-update time. Beyond
 * the expire time a new id is made. Beyond the max age the stored id is still returned, but
 * saveLastUpdate records the current time. The method is synchronized on the class, so concurrent
 * callers cannot both create ids.
 */
package com.vivo.ad.h;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class PageCacheStore {

    public synchronized static String getPage(final Context context, SharedPreferences preferences) {
        final CacheConfig config = CacheConfig.create(context, preferences);
        long requestTime = System.currentTimeMillis();
        String pageId = config.getPageId();
        long lastUpdate = config.getLastUpdate();
        // Math.abs counts a clock set backwards as elapsed time too; for example, times 5,000,000
        // ms apart give an offset of 5000.
        long offset = Math.abs(requestTime - lastUpdate) / 1000;

        boolean canUseCache = true;
        // A missing or empty id, or one older than the expire time, forces a new id, and the cache
        // branch below is skipped.
        if (TextUtils.isEmpty(pageId) || offset > config.getExpireTime()) {
            pageId = PageLoader.requestPage(context, config, requestTime);
            canUseCache = false;
            if (Logger.enabled) {
                String message = XorDecoder.decode(new byte[]{}, 123) + pageId
                        + Base64Decryptor.decryptString(new byte[]{}, 216) + lastUpdate
                        + XorDecoder.decode(new byte[]{}, 157) + config.getExpireTime();
                Logger.i(
                        Base64Decryptor.decryptString(new byte[]{}, 195),
                        message);
            }
        }

        if (canUseCache) {
            // Gives the same value as above, because neither time has changed since.
            offset = Math.abs(requestTime - lastUpdate) / 1000;
            // With the default 14400, an id last updated 15000 seconds ago is returned unchanged,
            // and requestTime is saved as the new update time.
            if (offset > config.getMaxAge()) {
                config.saveLastUpdate(requestTime);
                if (Logger.enabled) {
                    String message = Base64Decryptor.decryptString(new byte[]{}, 99) + pageId
                            + Base64Decryptor.decryptString(new byte[]{}, 252) + lastUpdate
                            + XorDecoder.decode(new byte[]{}, 93) + config.getMaxAge();
                    Logger.i(
                            XorDecoder.decode(new byte[]{}, 116), message);
                }
            } else if (Logger.enabled) {
                String message = Base64Decryptor.decryptString(new byte[]{}, 182) + pageId
                        + XorDecoder.decode(new byte[]{}, 246) + lastUpdate
                        + XorDecoder.decode(new byte[]{}, 98) + config.getMaxAge();
                Logger.i(
                        XorDecoder.decode(new byte[]{}, 19), message);
            }
        }
        return pageId;
    }
}
