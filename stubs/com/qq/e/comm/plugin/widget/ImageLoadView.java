// Stand-in for the ad network SDK's image view (com.qq.e.comm.plugin.widget.ImageLoadView): an ImageView that also
// shows a GIF (Movie), playing it as it draws.
package com.qq.e.comm.plugin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.widget.ImageView;

public class ImageLoadView extends ImageView {
    private Movie movie;
    private long start;

    public ImageLoadView(Context context) {
        super(context);
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        start = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        int duration = movie.duration();
        movie.setTime(duration > 0 ? (int) ((SystemClock.uptimeMillis() - start) % duration) : 0);
        movie.draw(canvas, 0, 0);
        invalidate();
    }
}
