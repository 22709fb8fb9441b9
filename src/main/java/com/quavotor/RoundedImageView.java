package com.quavotor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zf.woly.vivo.R;

/**
 * 方形圆角图片控件
 */

public class RoundedImageView extends androidx.appcompat.widget.AppCompatImageView {

    private int radius = 10; // 默认的圆角半径

    private BitmapShader shader;
    private Paint paint;
    private Matrix matrix = new Matrix();

    // 用于将Drawable以及其子类转换成Bitmap
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true); // 设置抗锯齿

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.n86});
        radius = typedArray.getDimensionPixelOffset(0, radius);
        typedArray.recycle();
    }

    /**
     * 设置圆角半径
     *
     * @param radius
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        if (radius < 0) {
            radius = 0;
        }
        Bitmap bitmap = toBitmap(getDrawable());
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        //计算缩放比例
        float scale = 1f;
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }
        // shader的变换矩阵，我们这里主要用于放大或者缩小
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        RectF rf = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rf, radius, radius, paint);
    }
}
