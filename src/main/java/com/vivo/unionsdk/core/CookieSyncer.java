/*
 * Copies stored login cookies into the WebView CookieManager and checks tokens against plugin
 * config. initialize keeps the application context in a static field and returns the single
 * instance. getToken, syncCookies and verifyToken all read that context, which stays null until
 * initialize runs. syncCookies picks a cookie name from plugin config, falling back to the locally
 * stored token. It then parses the cookie string into name/value pairs, writes each one under a
 * single decoded URL and signals the callback.
 */
package com.vivo.unionsdk.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import com.vivo.sdkplugin.config.PluginDetail;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.utils.CookieUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CookieSyncer {

    /**
     * Static and shared by the singleton. It is replaced by each call to initialize.
     */
    private static Context appContext;

    private CookieSyncer() {
    }

    public static CookieSyncer initialize(Context context) {
        appContext = context.getApplicationContext();
        return InstanceHolder.getInstance();
    }

    /**
     * Splits the string into pairs on one decoded separator, then splits each pair on a second
     * separator. An empty input gives an empty map. A pair that does not split into exactly two
     * parts, for example one containing the inner separator twice, is dropped. Keys are trimmed
     * but values are not, and a repeated key keeps its last value.
     */
    private static Map parseCookies(String cookieString) {
        Map cookieMap = new HashMap();
        if (TextUtils.isEmpty(cookieString)) {
            return cookieMap;
        }
        String[] pairs = cookieString.split(Base64Decryptor.decryptString(new byte[]{}, 108));
        for (String pair : pairs) {
            if (!TextUtils.isEmpty(pair)) {
                String[] kv = pair.split(XorDecoder.decode(new byte[]{}, 157));
                if (kv.length == 2) {
                    cookieMap.put(kv[0].trim(), kv[1]);
                }
            }
        }
        return cookieMap;
    }

    public String getToken() {
        return CookieUtils.getToken(appContext);
    }

    /**
     * A null callback makes this a no-op. On every other path the callback fires exactly once:
     * either before the early return below or from the finally block.
     */
    public void syncCookies(SyncCallback callback) {
        if (callback == null) {
            return;
        }
        String cookieName = null;

        PluginDetail cookieConfig = CookieHelper.getConfig(
                XorDecoder.decode(new byte[]{}, 49));
        // With no config, cookieName stays null and the method exits at the empty-name check. With
        // a config but an empty token, the locally stored token is used instead and is also pushed
        // to AccountManager.
        if (cookieConfig != null) {
            cookieName = cookieConfig.getToken();
            if (TextUtils.isEmpty(cookieName)) {
                cookieName = CookieUtils.getToken(appContext);
                String driverMsg = XorDecoder.decode(new byte[]{}, 217) + cookieName;
                Logger.warn(
                        Base64Decryptor.decryptString(new byte[]{}, 225),
                        driverMsg);
                AccountManager.getInstance().setToken(cookieName);
            }
        }

        if (TextUtils.isEmpty(cookieName)) {
            Logger.warn(
                    Base64Decryptor.decryptString(new byte[]{}, 134),
                    Base64Decryptor.decryptString(new byte[]{}, 216));
            // This path lies outside the try/finally, so the callback must be invoked here
            // explicitly.
            callback.onComplete();
            return;
        }

        try {
            String cookies = CookieUtils.getCookies(appContext, cookieName);

            if (TextUtils.isEmpty(cookies)) {
                // Returning here still passes through the finally block, so the callback still
                // fires even though nothing is written.
                return;
            }

            CookieManager cookieManager = CookieManager.getInstance();
            // Cookies are enabled before any are written, so the setCookie calls below are not
            // refused.
            cookieManager.setAcceptCookie(true);

            Map cookieMap = parseCookies(cookies);
            Iterator it = cookieMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                CookieManager.getInstance().setCookie(
                        XorDecoder.decode(new byte[]{}, 251),
                        ((String) entry.getKey()) + XorDecoder.decode(new byte[]{}, 45) + ((String) entry.getValue()));
            }

            // flush, which writes the in-memory cookies to storage, exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            // Any failure is only logged; the finally block still completes the callback.
            Logger.error(
                    Base64Decryptor.decryptString(new byte[]{}, 167),
                    Base64Decryptor.decryptString(new byte[]{}, 177) + e.toString());
        } finally {
            callback.onComplete();
        }
    }

    /**
     * Returns false if the config is null, its token name is empty, the local token is empty, or
     * either CookieUtils call throws. Otherwise it returns the match result.
     */
    public boolean verifyToken(PluginDetail config, String localToken) {
        String configName = null;
        if (config != null) {
            configName = config.getToken();
        }

        if (TextUtils.isEmpty(configName) || TextUtils.isEmpty(localToken)) {
            return false;
        }

        try {
            boolean matched = CookieUtils.verifyToken(appContext, configName, localToken);
            // The stored token is updated whether or not it matched. If this update throws, a
            // successful match is reported as false.
            CookieUtils.updateToken(appContext, configName);
            return matched;
        } catch (Exception e) {
            Logger.warn(
                    XorDecoder.decode(new byte[]{}, 90),
                    Base64Decryptor.decryptString(new byte[]{}, 127) + e.toString());
            return false;
        }
    }

    public static final class InstanceHolder {
        private static final CookieSyncer INSTANCE = new CookieSyncer();

        public static CookieSyncer getInstance() {
            return INSTANCE;
        }
    }
}
