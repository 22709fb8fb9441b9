/*
 * Joins a base string and an addition with a separator, but only when both are non-empty and their
 * combined length fits a limit read from the settings manager, defaulting to 2000. Over the limit,
 * the base comes back unchanged, the pair is logged and an event is reported. isMatch passes the
 * value and two fixed strings to StringUtils.check.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.PluginEvents.EventReporter;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class StringLimiter {

    // Joins the two values only while their combined length stays within the configured limit.
    public static String append(String base, String addition) {
        // If either string is null or empty, base is returned as given and no event is sent.
        if (!TextUtils.isEmpty(base) && !TextUtils.isEmpty(addition)) {
            int limit = GDTADManager.getInstance().getSM().getInteger(XorDecoder.decode(new byte[] {}, 189), 2000);
            // The check counts only the two inputs, not the separator. With the default limit,
            // 1500 and 500 characters pass, while 1500 and 501 do not.
            if (base.length() + addition.length() <= limit) {
                base = StringUtils.join(base, XorDecoder.decode(new byte[] {}, 198), addition);
            } else {
                Logger.log(XorDecoder.decode(new byte[] {}, 15), XorDecoder.decode(new byte[] {}, 50), new Object[] {
                        base, addition
                });
                EventReporter.report(100022, null);
            }
        }
        return base;
    }

    public static boolean isMatch(String value) {
        return StringUtils.check(value, Base64Decryptor.decryptString(new byte[] {}, 226),
                XorDecoder.decode(new byte[] {}, 86));
    }

    // Same as append, but with its own limit key, separator and error event.
    public static String appendExtra(String base, String addition) {
        if (!TextUtils.isEmpty(base) && !TextUtils.isEmpty(addition)) {
            int limit = GDTADManager.getInstance().getSM().getInteger(XorDecoder.decode(new byte[] {}, 220), 2000);
            // This applies the same length rule as append; only the settings key, separator, log
            // text and event id 100162 differ.
            if (base.length() + addition.length() <= limit) {
                base = StringUtils.join(base, XorDecoder.decode(new byte[] {}, 115), addition);
            } else {
                Logger.log(Base64Decryptor.decryptString(new byte[] {}, 45), XorDecoder.decode(new byte[] {}, 195), new Object[] {
                        base, addition
                });
                EventReporter.report(100162, null);
            }
        }
        return base;
    }
}
