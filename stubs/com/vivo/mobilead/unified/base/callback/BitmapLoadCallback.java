// Stands in for the vivo ad SDK's bitmap callback (com.vivo.mobilead.unified.base.callback.BitmapLoadCallback).
package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {
    void onLoaded(String url, Bitmap bitmap);
}
