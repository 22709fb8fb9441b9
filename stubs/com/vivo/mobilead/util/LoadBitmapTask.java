// Stands in for the vivo ad SDK's bitmap task (com.vivo.mobilead.util.LoadBitmapTask): decodes a cached image from
// the disk cache and hands it to the callback.
package com.vivo.mobilead.util;

import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.unified.base.callback.BitmapLoadCallback;

public class LoadBitmapTask implements Runnable {
    private final String url;
    private final int sampleSize;
    private final BitmapLoadCallback callback;

    public LoadBitmapTask(String url, int sampleSize, BitmapLoadCallback callback) {
        this.url = url;
        this.sampleSize = sampleSize;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onLoaded(url, DiskCache.getInstance().decodeBitmap(url, sampleSize));
        }
    }
}
