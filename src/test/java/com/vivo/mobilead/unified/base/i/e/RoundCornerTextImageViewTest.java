/*
 * Checks two behaviours of RoundCornerTextImageView under Robolectric. setMaxLines must cap its
 * text child's lines without setting a minimum. Drawing with a rounded corner must restore every
 * canvas save it makes.
 */
package com.vivo.mobilead.unified.base.i.e;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoundCornerTextImageViewTest {
    private final RoundCornerTextImageView view = new RoundCornerTextImageView(RuntimeEnvironment.getApplication());

    @Test
    public void maxLinesLimitsTheTextWithoutFixingItsHeight() {
        view.setMaxLines(2);

        // The text is read as the view's second child, at index 1, so the test depends on that
        // child order.
        TextView text = (TextView) view.getChildAt(1);
        assertEquals(2, text.getMaxLines());
        assertEquals(0, text.getMinLines());
    }

    @Test
    public void drawingWithRoundCornersLeavesTheCanvasAsItWas() {
        view.setBorderTopLeftRadius(8);
        view.measure(100, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        // Recording the save count before drawing lets the assertion catch a save or saveLayer
        // left without its restore.
        int saves = canvas.getSaveCount();

        view.draw(canvas);

        assertEquals(saves, canvas.getSaveCount());
    }
}
