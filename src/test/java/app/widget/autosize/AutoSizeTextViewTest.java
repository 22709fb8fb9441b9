/*
 * Checks that AutoSizeTextView shrinks its text size while drawing so the text fits a 200×60 px
 * box. The size never drops below 8 dp, and it grows back when shorter text is set. Native
 * graphics mode makes text measurement real rather than stubbed.
 */
package app.widget.autosize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.promo.util.view.display.DensityUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoSizeTextViewTest {
    /**
     * Measures, lays out and draws a new view at exactly 200×60 px, then returns the text size
     * after drawing, which is when the fitting happens.
     */
    private float drawnSize(String text) {
        AutoSizeTextView view = new AutoSizeTextView(RuntimeEnvironment.getApplication());
        view.setText(text);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 60);
        view.draw(new Canvas(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888)));
        return view.getTextSize();
    }

    @Test
    public void longTextShrinksToFitButNotBelowTheMinimum() {
        float max = drawnSize("Hi");
        float fitted = drawnSize("A line that is far too long for two hundred pixels");
        // 400 characters cannot fit at any size, so this call shows the lower bound.
        float tiny = drawnSize("x".repeat(400));
        assertTrue(tiny < fitted && fitted < max);
        assertEquals(DensityUtils.dp2px(RuntimeEnvironment.getApplication(), 8f), tiny, 0f);
    }

    @Test
    public void aShortTextAfterALongOneGrowsBackToItsSize() {
        float max = drawnSize("Hi");
        AutoSizeTextView view = new AutoSizeTextView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(200, 60));
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 60);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888));
        view.setText("A line that is far too long for two hundred pixels");
        view.draw(canvas);
        assertTrue(view.getTextSize() < max);

        // The same view is reused, so a shorter text must restore the largest size rather than
        // keep the shrunk one.
        view.setText("Hi");
        view.draw(canvas);
        assertEquals(max, view.getTextSize(), 0f);
    }
}
