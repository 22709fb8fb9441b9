// Stands in for the vivo ad SDK's image loader callback
// (com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback).
package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    void onLoaded(String url, Bitmap bitmap);
}
