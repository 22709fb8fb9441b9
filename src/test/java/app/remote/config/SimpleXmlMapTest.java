/*
 * Checks SimpleXmlMap: each child element of the root maps to its text, and getValue falls back to
 * the given default for a missing element or one without text. Empty or unclosed XML gives null
 * instead of a map.
 */
package app.remote.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleXmlMapTest {
    @Test
    public void mapsTheRootsChildElementsToTheirText() {
        SimpleXmlMap map = SimpleXmlMap.create("<config><channel>vivo</channel><mode>1</mode><empty/></config>");
        assertEquals("vivo", map.getValue("channel", "none"));
        assertEquals("1", map.getValue("mode", "0"));
        assertEquals("none", map.getValue("empty", "none"));
        assertEquals("none", map.getValue("missing", "none"));
    }

    @Test
    public void emptyOrBrokenXmlGivesNoMap() {
        assertNull(SimpleXmlMap.create(""));
        assertNull(SimpleXmlMap.create("<config><channel>"));
    }
}
