package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

/**
 * A decoded image: a bitmap, a GIF (Movie), or nothing (a load that only fetched the file).
 */
public class DecodedImage {
    private final Bitmap bitmap;
    private final Movie movie;

    public DecodedImage() {
        this(null, null);
    }

    public DecodedImage(Bitmap bitmap) {
        this(bitmap, null);
    }

    public DecodedImage(Movie movie) {
        this(null, movie);
    }

    private DecodedImage(Bitmap bitmap, Movie movie) {
        this.bitmap = bitmap;
        this.movie = movie;
    }

    public boolean isGif() {
        return movie != null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Movie getMovie() {
        return movie;
    }
}
