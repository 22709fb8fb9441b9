/*
 * Checks how MarkupRenderer turns tag markup into a Spanned. Known tags are stripped from the text
 * and become spans, while unknown tags and stray angle brackets stay as text. Colors are looked up
 * by name through the UploadManager given to the constructor, and asked counts how many lookups
 * happen.
 */
package app.common.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarkupRendererTest {
    /**
     * Counts getColor calls. "red" maps to opaque red and any other name maps to 0.
     */
    final int[] asked = {0};
    final MarkupRenderer renderer = new MarkupRenderer(new UploadManager() {
        @Override
        public int getColor(String name) {
            asked[0]++;
            return "red".equals(name) ? 0xFFFF0000 : 0;
        }
    });

    @Test
    public void nestedBoldGivesOneSpanOverTheStrippedText() {
        // The inner <b> adds no second span: one bold span covers x, y and z, from 0 to 3, and
        // leaves out the "!".
        Spanned text = (Spanned) renderer.parseMarkup("<b>x<b>y</b>z</b>!");
        assertEquals("xyz!", text.toString());
        CharacterStyle[] spans = text.getSpans(0, text.length(), CharacterStyle.class);
        assertEquals(1, spans.length);
        assertEquals(Typeface.BOLD, ((StyleSpan) spans[0].getUnderlying()).getStyle());
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(3, text.getSpanEnd(spans[0]));
    }

    @Test
    public void aColorUsedTwiceIsResolvedOnceAndColorsBothRanges() {
        // The second color tag is never closed, yet it still colors b at the end of the text.
        Spanned text = (Spanned) renderer.parseMarkup("<color=red>a</color>-<color=red>b");
        assertEquals("a-b", text.toString());
        CharacterStyle[] first = text.getSpans(0, 1, CharacterStyle.class);
        CharacterStyle[] last = text.getSpans(2, 3, CharacterStyle.class);
        assertEquals(1, first.length);
        assertEquals(1, last.length);
        // Both ranges share one span object, built from a single lookup, so asked stays at 1.
        assertSame(first[0].getUnderlying(), last[0].getUnderlying());
        assertEquals(0xFFFF0000, ((ForegroundColorSpan) last[0].getUnderlying()).getForegroundColor());
        assertEquals(1, asked[0]);
    }

    @Test
    public void unknownTagsAndUnclosedBracketsStayText() {
        assertEquals("<u>a</u> < b", renderer.parseMarkup("<u>a</u> < b").toString());
        // An empty <i></i> pair vanishes and leaves no text behind.
        assertEquals("plain", renderer.parseMarkup("<i></i>plain").toString());
    }
}
