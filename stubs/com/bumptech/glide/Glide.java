// Stand-in for the Glide image library (com.bumptech.glide, an AAR that Maven Central does not serve): the chain
// the code calls, with(context).asBitmap().load(url or path).submit(), which really loads and decodes the bitmap.
// Also with(context).load(drawable id).into(imageView), which shows the drawable (a GIF shows its first frame).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class Glide {
    private static final ExecutorService LOADER = Executors.newCachedThreadPool();

    public static Glide with(Context context) {
        return new Glide();
    }

    public BitmapRequest asBitmap() {
        return new BitmapRequest();
    }

    public static final class BitmapRequest {
        private String source;

        public BitmapRequest load(String source) {
            this.source = source;
            return this;
        }

        public Future<Bitmap> submit() {
            final String from = source;
            return LOADER.submit(() -> {
                if (from.contains("://")) {
                    try (InputStream in = new URL(from).openStream()) {
                        return BitmapFactory.decodeStream(in);
                    }
                }
                return BitmapFactory.decodeFile(from);
            });
        }
    }

    public DrawableRequest load(int resId) {
        return new DrawableRequest(resId);
    }

    public static final class DrawableRequest {
        private final int resId;

        DrawableRequest(int resId) {
            this.resId = resId;
        }

        public void into(ImageView view) {
            view.setImageResource(resId);
        }
    }
}
