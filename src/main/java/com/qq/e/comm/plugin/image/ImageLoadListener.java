package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

/**
 * Hears how an image load ended, on the main thread.
 */
public interface ImageLoadListener {
    void onSuccess(String url, ImageView view, ImageRequest request);

    void onError(String url, int code, Exception e);
}
