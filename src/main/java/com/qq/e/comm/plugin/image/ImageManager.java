/*
 * Each load is handed as a new ImageLoadTask to the shared ThreadPools.cachedExecutor, so
 * loadImage returns at once without waiting for the image.
 */
package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

import com.qq.ads.comm.plugin.util.ThreadPools;

/**
 * Loads images into views on the plug-in's pool (ImageLoadTask).
 */
public class ImageManager {
    /**
     * Created eagerly when the class loads, so getInstance always returns this one object and
     * needs no locking.
     */
    private static final ImageManager INSTANCE = new ImageManager();

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, ImageView view) {
        ThreadPools.cachedExecutor.execute(new ImageLoadTask(url, view, null, false, null));
    }
}
