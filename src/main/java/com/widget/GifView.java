/*
 * Plays an animated Movie by redrawing it each frame, scaled to the measured size and centered.
 * onMeasure stretches the movie independently on each axis to fill the size the parent offers and
 * stores the scaled size. onLayout uses that size to compute the centering offsets, and onDraw
 * reads the scales and offsets to place the current frame. A movie assigned afterwards is sized
 * only after a new measure pass. Animation runs only while playing is true, because each drawn
 * frame requests the next one.
 */
package com.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class GifView extends View {
    public Paint paint = new Paint();
    /**
     * This field is read by onMeasure and onDraw; when it is null the view measures to its
     * suggested minimum and draws nothing.
     */
    public Movie movie;

    /**
     * These hold the scaled size computed in onMeasure, not the movie's raw size; onMeasure's
     * local variables of the same name hold the raw values.
     */
    public int movieWidth;
    public int movieHeight;

    // 开始播放时间
    public long movieStartTime = 0;

    /**
     * These per-axis factors are 0 until onMeasure has run with a movie, and 1 on an axis measured
     * as UNSPECIFIED.
     */
    public float scaleX;
    public float scaleY;
    public float offsetX;
    public float offsetY;
    public boolean playing;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 先让父类执行该方法
        super.onDraw(canvas);
        // 当需要播放时播放
        if (playing) {
            long now = SystemClock.uptimeMillis();
            // A start time of 0 means playback has not begun, so the first drawn frame becomes
            // time zero. Nothing here resets it.
            if (movieStartTime == 0) {
                movieStartTime = now;
            }
            if (movie != null) {
                // 为了让Movie的盛放更加平滑, 设置抗锯齿
                paint.setAntiAlias(true);
                int duration = movie.duration();
                // 防止Movie的duration为0
                if (duration == 0) {
                    // This fallback keeps the modulo below from dividing by zero, so a movie that
                    // reports no duration loops over one second.
                    duration = 1000;
                }
                // The elapsed time wraps at the duration. For example, 2500ms elapsed on a 1000ms
                // movie shows the frame at 500ms.
                int currentTime = (int) ((now - movieStartTime) % duration);
                // 设置Movie播放的具体位置
                movie.setTime(currentTime);
                // 当Android版本大于等于21时
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The frame is drawn into an offscreen layer using the anti-aliased paint, and
                    // restore() composites the layer back. API 21 and above use the overload
                    // without save flags.
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
                } else {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
                }
                canvas.scale(scaleX, scaleY);
                // The canvas is already scaled, so the pixel offsets are divided by the scale. For
                // example, offsetX 20 at scaleX 2 draws at 10 in scaled units, which lands 20px
                // from the left edge.
                movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);
                canvas.restore();
                // 再次播放
                invalidate();
            }
        }
    }

    // 当尺寸因为图片而改变时，该方法就有可能被回调
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centers the scaled movie in the view. For a 300px-wide view holding a 240px scaled
        // width, offsetX is (300 - 240) / 2 = 30.
        offsetX = (getWidth() - movieWidth) / 2f;
        offsetY = (getHeight() - movieHeight) / 2f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth;
        int measuredHeight;
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            // 获取宽度的测量模式
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            float scaleW = 1;
            // When the parent gives a size, both branches scale the movie to that size, up or
            // down. For example, a 100x50 movie offered 300x300 gets scaleW 3 and scaleH 6, so it
            // stretches to 300x300 without keeping its proportions.
            if (widthMode != MeasureSpec.UNSPECIFIED) { // 0
                // 获取宽度SpecSize
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maximumWidth) {
                    scaleW = maximumWidth / (float) movieWidth;
                } else {
                    scaleW = maximumWidth / (float) movieWidth;
                }
            }

            // 获取高度的测量模式
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            float scaleH = 1;
            if (heightMode != MeasureSpec.UNSPECIFIED) {
                // 获取高度SpecSize
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maximumHeight) {
                    scaleH = maximumHeight / (float) movieHeight;
                } else {
                    scaleH = maximumHeight / (float) movieHeight;
                }
            }
            scaleY = scaleH;
            scaleX = scaleW;
            // The cast truncates, so the measured and stored sizes can be up to one pixel smaller
            // than the exact scaled size.
            measuredWidth = (int) (movieWidth * scaleX);
            this.movieWidth = measuredWidth;
            measuredHeight = (int) (movieHeight * scaleY);
            this.movieHeight = measuredHeight;
        } else {
            measuredWidth = getSuggestedMinimumWidth();
            measuredHeight = getSuggestedMinimumHeight();
        }
        // 设置View的宽度和高度
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
