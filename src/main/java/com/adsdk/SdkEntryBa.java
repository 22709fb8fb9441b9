/*
 * Measures the frame so that one side follows the other through a ratio, then lets FrameLayout lay
 * out the children at that size. Each setter calls requestLayout, so a new ratio or mode takes
 * effect on the next measure pass.
 */
package com.adsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that keeps an aspect ratio (width / height): mode 0 sets its height from its width, mode 1 its
 * width from its height. Ratio 0 (the default): measured as a plain FrameLayout.
 */
public class SdkEntryBa extends FrameLayout {
    private float aspectRatio;
    private int ratioMode;

    public SdkEntryBa(Context context) {
        super(context);
    }

    public SdkEntryBa(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    /**
     * resizeHeight and setScale are other names for setAspectRatio and setRatioMode.
     */
    public void resizeHeight(float ratio) {
        setAspectRatio(ratio);
    }

    public void setRatioMode(int mode) {
        ratioMode = mode;
        requestLayout();
    }

    public void setScale(int mode) {
        setRatioMode(mode);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            // The driving side needs a size to scale from, so when it is UNSPECIFIED, or the mode
            // is neither 0 nor 1, both specs pass through unchanged.
            if (ratioMode == 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                // For example, a width of 1080 with ratio 1.5 gives a height of 720, which is
                // truncated to an int and forced to EXACTLY.
                int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else if (ratioMode == 1 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int width = (int) (MeasureSpec.getSize(heightMeasureSpec) * aspectRatio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
