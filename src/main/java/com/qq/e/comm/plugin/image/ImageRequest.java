/*
 * Immutable result that only its nested Builder can create. Callers set just the fields they have,
 * and build copies them into final fields, so later Builder changes don't alter a request already
 * built. Fields never set stay null, or false for fromLocal.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

import java.io.File;

/**
 * What a finished image load gives its listener: the image, whether it came from the caches, and the cache file.
 */
public class ImageRequest {
    private final Movie movie;
    private final Bitmap bitmap;
    private final boolean fromLocal;
    private final File cacheFile;

    private ImageRequest(Builder builder) {
        movie = builder.movie;
        bitmap = builder.bitmap;
        fromLocal = builder.fromLocal;
        cacheFile = builder.cacheFile;
    }

    public Movie getMovie() {
        return movie;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isFromLocal() {
        return fromLocal;
    }

    public File getCacheFile() {
        return cacheFile;
    }

    /**
     * Each setter returns the Builder itself so the calls chain. A Builder can be reused, with
     * each build taking a snapshot of its current values.
     */
    public static class Builder {
        private Movie movie;
        private Bitmap bitmap;
        private boolean fromLocal;
        private File cacheFile;

        public Builder setMovie(Movie movie) {
            this.movie = movie;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setFromLocal(boolean fromLocal) {
            this.fromLocal = fromLocal;
            return this;
        }

        public Builder setCacheFile(File cacheFile) {
            this.cacheFile = cacheFile;
            return this;
        }

        public ImageRequest build() {
            return new ImageRequest(this);
        }
    }
}
