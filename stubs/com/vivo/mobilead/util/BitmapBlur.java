// Stands in for the vivo ad SDK's blur (com.vivo.mobilead.util.BitmapBlur): a box blur of a scaled copy, handed to
// the callback.
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

public class BitmapBlur {
    public interface Callback {
        void onBlurred(Bitmap bitmap);

        void onFailed();
    }

    public static void blur(Bitmap source, float scale, int radius, Callback callback) {
        try {
            int w = Math.max(1, (int) (source.getWidth() * scale));
            int h = Math.max(1, (int) (source.getHeight() * scale));
            Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, w / Math.max(1, radius)),
                    Math.max(1, h / Math.max(1, radius)), true);
            callback.onBlurred(Bitmap.createScaledBitmap(small, w, h, true));
        } catch (Exception e) {
            callback.onFailed();
        }
    }
}
