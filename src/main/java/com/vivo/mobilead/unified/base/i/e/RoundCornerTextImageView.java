/*
 * A FrameLayout that stacks a full-size image view under a full-size text view with a transparent
 * background, and exposes both to the virtual-view framework through IView. The IView methods
 * forward directly to the View's own measure and layout calls. Most setters pass through to one of
 * the two children. The four corner-radius setters only store values; draw reads them on every
 * pass to clip the whole view, children included, to a rounded rectangle.
 */
package com.vivo.mobilead.unified.base.i.e;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import app.util.codec.Base64Decryptor;

import java.io.File;

public class RoundCornerTextImageView extends FrameLayout implements IView {

    /**
     * Added first, so it is drawn beneath textView.
     */
    private NativeImageImp imageView;
    private TextView textView;
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;

    private Path roundPath = new Path();
    private RectF roundRect = new RectF();

    public RoundCornerTextImageView(Context context) {
        super(context);

        imageView = new NativeImageImp(context);
        LayoutParams imgLp = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imgLp.gravity = Gravity.CENTER;
        addView(imageView, imgLp);
        // FIT_XY stretches the image to fill the view without keeping its aspect ratio;
        // setScaleType can change this later.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        textView = new TextView(context);
        textView.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams txtLp = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        txtLp.gravity = Gravity.CENTER;
        addView(textView, txtLp);

        // Without this, a ViewGroup with no background can have its children drawn directly,
        // skipping the overridden draw and with it the corner clipping.
        setWillNotDraw(false);
    }

    public void decodeImage(byte[] data, File srcFile) {
        imageView.decode2Src(data, srcFile);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // When all radii are zero there is nothing to clip, so the view draws normally.
            if (topLeftRadius != 0
                    || topRightRadius != 0
                    || bottomLeftRadius != 0
                    || bottomRightRadius != 0) {
                // The clip bounds use the measured size, not the laid-out bounds.
                roundRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
                roundPath.reset();
                // Path.addRoundRect takes x and y radius pairs, clockwise from the top-left
                // corner, so each corner value appears twice; a top-left radius of 8 gives 8, 8.
                float[] radius = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
                roundPath.addRoundRect(roundRect, radius, Path.Direction.CCW);
                // save and restore keep this clip from affecting whatever the canvas draws after
                // this view.
                canvas.save();
                canvas.clipPath(roundPath);
                super.draw(canvas);
                canvas.restore();
            } else {
                super.draw(canvas);
            }
        } catch (Exception e) {
            // Drawing exceptions are logged with their message and then swallowed, so the failure
            // does not propagate to the caller.
            VOpenLog.w(Base64Decryptor.decryptString(new byte[]{}, 215), "" + e.getMessage());
        }
    }

    /**
     * Gravity and the other text setters below change only the text view, not this layout.
     */
    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setMaxWidth(int i) {
        textView.setMaxWidth(i);
    }

    public void setMaxHeight(int i) {
        textView.setMaxHeight(i);
    }

    public void setLines(int i) {
        textView.setLines(i);
    }

    public void setMaxLines(int i) {
        textView.setMaxLines(i);
    }

    public void setMaxEms(int i) {
        textView.setMaxEms(i);
    }

    public void setTextColor(int i) {
        textView.setTextColor(i);
    }

    public void setText(CharSequence s) {
        textView.setText(s);
    }

    public void setEllipsize(TextUtils.TruncateAt truncateAt) {
        textView.setEllipsize(truncateAt);
    }

    public void setPaintFlags(int i) {
        textView.setPaintFlags(i);
    }

    public void setTypeface(Typeface typeface, int i) {
        textView.setTypeface(typeface, i);
    }

    public void setTextSize(int i, float v) {
        textView.setTextSize(i, v);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setTvBg(int i) {
        textView.setBackgroundColor(i);
    }

    public void setPicBg(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setBorderTopLeftRadius(int radius) {
        // The value is only stored and no invalidate is issued, so the new radius appears on the
        // next draw pass.
        this.topLeftRadius = radius;
    }

    public void setBorderTopRightRadius(int radius) {
        this.topRightRadius = radius;
    }

    public void setBorderBottomLeftRadius(int radius) {
        this.bottomLeftRadius = radius;
    }

    public void setBorderBottomRightRadius(int radius) {
        this.bottomRightRadius = radius;
    }

    public void setLineSpacing(float add, float mult) {
        textView.setLineSpacing(add, mult);
    }
}
