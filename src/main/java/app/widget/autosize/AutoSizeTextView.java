/*
 * Shrinks a single line of text so it fits the view's width when it is drawn. onMeasure stores the
 * usable width, which is the measured width minus horizontalPadding. setTextSize records the
 * caller's size as baseTextSize. onDraw measures the text at that base size and scales it down in
 * proportion if it overflows. It then clamps the size between minTextSize and maxTextSize, applies
 * it in pixels and draws. The limits start as dp defaults, and XML attributes can override them.
 */
package app.widget.autosize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.umeng.commonsdk.statistics.common.LogUtil;
import com.zf.woly.vivo.R;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import app.promo.util.view.display.DensityUtils;

/**
 * TextView 自动缩放大小
 */
@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {
    /**
     * Set in onMeasure and 0 until the first measure, so non-empty text drawn before then counts
     * as overflowing and falls back to minTextSize.
     */
    public int textAreaWidth;
    // xml中使用属性时优先使用属性值设置大小
    public float minTextSize = 4f; // 最小字多大
    public float maxTextSize = 10f; // 最大字体大小
    // 默认6dp的边距，用来预留一点空间，测量的时候宽度稍微小一点
    public float horizontalPadding = 6;
    // 调用方设置的字体大小，onDraw 从它开始缩放
    public float baseTextSize;

    public AutoSizeTextView(Context context) {
        this(context, null);
        initialize(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initialize(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    public final void initialize(Context context, AttributeSet attrs) {
        // Captures the size already set by the theme or XML, so onDraw has a starting size even if
        // setTextSize is never called.
        baseTextSize = getTextSize();
        minTextSize = DensityUtils.dp2px(context, 8.0F);
        maxTextSize = DensityUtils.dp2px(context, 14.0F);
        horizontalPadding = DensityUtils.dp2px(context, 6.0F);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.e91, R.attr.fxp, R.attr.qez});
            // Indexes follow the order of the attribute array above: index 2 feeds the minimum, 1
            // the maximum and 0 the padding. Each keeps its dp default when the attribute is
            // absent.
            minTextSize = a.getDimension(2, minTextSize);
            maxTextSize = a.getDimension(1, maxTextSize);
            horizontalPadding = a.getDimension(0, horizontalPadding);
            a.recycle();
        }
    }

    public void setHorizontalPadding(float horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Stored in pixels after unit conversion. onDraw applies its result through
        // super.setTextSize, which does not reach this override, so the shrunk size never replaces
        // the base size.
        baseTextSize = getTextSize();
    }

    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    /**
     * 测量字符串的宽度，每个字符的宽度向上取整后累加
     */
    public int measureTextWidth(Paint paint, String content) {
        if (content != null && content.length() > 0) {
            int len = content.length();
            float[] widths = new float[len];
            paint.getTextWidths(content, widths); // 获取每个字符的宽度
            int textWidth = 0;
            for (float width : widths) {
                // Each glyph width is rounded up before adding, so the total can exceed the plain
                // sum and leans toward shrinking.
                textWidth += (int) Math.ceil(width);
            }
            return textWidth;
        }
        return 0;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    /**
     * 根据text的长度，重新设置字体的大小
     */
    @Override
    public void onDraw(Canvas canvas) {
        // 根据string的长度重新设置字体的大小
        float currentTextSize = baseTextSize; // 默认设置的字体大小
        String text = getText().toString();
        // 获取字符串的长度，测量字符串的长度
        Paint paint = new Paint(getPaint());
        // The copy keeps measuring at the base size from altering the paint used for drawing.
        paint.setTextSize(currentTextSize);
        // Example: a base of 40px, text measuring 500px and an area of 300px give 300 / (500 / 40)
        // = 24px, the size at which the text is about 300px wide.
        int textWidth = measureTextWidth(paint, text);
        // 如果文字的宽度大于控件的宽度，则需要根据比例重新设置字体大小
        if (textWidth > textAreaWidth) {
            // 控件可用宽度/(文字宽度/实际字体大小)
            currentTextSize = textAreaWidth / ((float) textWidth / currentTextSize);
        }
        // 设置最小的大小不能小于 minTextSize
        if (currentTextSize < minTextSize) {
            currentTextSize = minTextSize;
        }
        // Runs after the minimum check, so if minTextSize exceeds maxTextSize the maximum wins. It
        // also caps text that already fits, so a base size above the maximum is reduced.
        if (currentTextSize > maxTextSize) {
            currentTextSize = maxTextSize;
        }
        // Debug logging of the chosen and maximum sizes, with labels produced at run time by the
        // decoder classes.
        String sizeMessage = Base64Decryptor.decryptString(new byte[]{}, 56) + currentTextSize;
        LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 247), sizeMessage);
        String maxSizeMessage = XorDecoder.decode(new byte[]{}, 177) + maxTextSize;
        LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 34), maxSizeMessage);
        // All sizes here are pixels, and the size must be set before super.onDraw draws with it.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the width spec's size, not the final measured width. A 300px spec with 6dp padding
        // at density 2 leaves 288px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取宽度的值
        textAreaWidth = (int) (View.MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding);
    }
}
