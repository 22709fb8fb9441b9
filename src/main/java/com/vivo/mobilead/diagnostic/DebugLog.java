/*
 * Forwards an object's text, or a fixed decoded string when it is null, to CacheFileNames.log
 * under a decoded tag, only while enabled is true.
 */
package com.vivo.mobilead.diagnostic;

import app.support.CacheFileNames;
import app.util.codec.XorDecoder;

public final class DebugLog {
    private static boolean enabled = false;

    public static void log(Object obj) {
        if (!enabled) return;
        String string = (obj == null) ? XorDecoder.decode(new byte[] {}, 183) : obj.toString();
        CacheFileNames.log(XorDecoder.decode(new byte[] {}, 0), string);
    }
}
