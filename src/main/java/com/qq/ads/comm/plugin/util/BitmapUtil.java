/*
 * Turns Base64 image data into bitmaps, optionally resized, and looks up drawables by resource
 * name in the app's own package. decodeScaledBitmap builds on decodeBitmap. Both return null for
 * empty input or image bytes that cannot be decoded.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

public class BitmapUtil {

    public static Bitmap decodeBitmap(String imageDataBase64) {
        if (!TextUtils.isEmpty(imageDataBase64)) {
            byte[] imageDataBytes = Base64.decode(imageDataBase64, Base64.DEFAULT);
            if (imageDataBytes != null && imageDataBytes.length > 0) {
                // BitmapFactory returns null when the bytes are not a supported image, so callers
                // must still null-check.
                return BitmapFactory.decodeByteArray(imageDataBytes, 0, imageDataBytes.length);
            }
        }
        return null;
    }

    public static Bitmap decodeScaledBitmap(String imageDataBase64, int width, int height) {
        Bitmap originBitmap = decodeBitmap(imageDataBase64);
        // Scaling happens only when both target sizes are positive and differ from the source;
        // e.g. a 200x100 image asked for 100x50 is scaled, while width 0 returns it unchanged.
        if (originBitmap != null
                && width > 0 && height > 0
                && (originBitmap.getWidth() != width || originBitmap.getHeight() != height)) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(originBitmap, width, height, true);
            // createScaledBitmap may return the same instance, so the source is recycled only when
            // a new bitmap was made; recycling the shared one would hand back an unusable bitmap.
            if (scaledBitmap != originBitmap) {
                originBitmap.recycle();
                originBitmap = scaledBitmap;
            }
        }
        return originBitmap;
    }

    public static Drawable getDrawableByName(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            Resources resources = context.getResources();
            if (resources != null) {
                try {
                    // An unknown name makes getIdentifier return 0, and getDrawable(0) throws,
                    // which the catch turns into a null result.
                    return resources.getDrawable(resources.getIdentifier(name,
                            XorDecoder.decode(new byte[] {}, 73),
                            context.getPackageName()));
                } catch (Exception ignore) {
                    ResourceLogger.log(Base64Decryptor.decryptString(new byte[] {}, 195));
                }
            }
        }
        return null;
    }

}
