/*
 * Renders a RoundedImageView filled with red into a 100x100 bitmap and samples three pixels: the
 * centre and the middle of the top edge stay red, while the top-left corner is transparent because
 * the corners are clipped.
 */
package com.quavotor;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes the canvas really draw, so pixel values can be read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedImageViewTest {
    @Test
    public void drawsTheImageWithTheDefaultRoundedCorners() {
        RoundedImageView view = new RoundedImageView(RuntimeEnvironment.getApplication());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        assertEquals(Color.RED, out.getPixel(50, 50));
        // The middle of the top edge lies outside any corner arc, so clipping must leave it red.
        assertEquals(Color.RED, out.getPixel(50, 0));
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));   // radius 10 when no n86 attribute is given
    }
}
