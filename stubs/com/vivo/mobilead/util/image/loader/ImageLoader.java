// Stands in for the vivo ad SDK's image loader (com.vivo.mobilead.util.image.loader.ImageLoader): hands over the
// image from the disk cache (the network fetch is the cache's PreloadTask).
package com.vivo.mobilead.util.image.loader;

import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageLoadCallback callback) {
        callback.onLoaded(url, DiskCache.getInstance().getBitmap(url));
    }
}
