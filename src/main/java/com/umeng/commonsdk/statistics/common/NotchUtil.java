/*
 * Looks up a dimension resource by decoded name, type and package, and returns its size in pixels.
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class NotchUtil {
    public static int getNotchHeight(Context context) {
        int resourceId = 0;
        resourceId = context.getResources().getIdentifier(XorDecoder.decode(new byte[]{}, 168), XorDecoder.decode(new byte[]{}, 53), Base64Decryptor.decryptString(new byte[]{}, 207));
        // getIdentifier returns 0 when no such resource exists, and 0 is then returned as the
        // height.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
