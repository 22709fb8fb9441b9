// Stand-in for com.vivo.unionsdk.utils.CookieUtils, the token store of the vivo account app (outside code, a
// sign-in service not rebuilt): no vivo account is signed in on this phone, so there is no token and no cookie,
// and a token never verifies.
package com.vivo.unionsdk.utils;

import android.content.Context;

public class CookieUtils {

    public static String getToken(Context context) {
        return null;
    }

    public static String getCookies(Context context, String token) {
        return null;
    }

    public static boolean verifyToken(Context context, String name, String token) {
        return false;
    }

    public static void updateToken(Context context, String name) {
    }
}
