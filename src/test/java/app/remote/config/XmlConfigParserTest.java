/*
 * Checks XmlConfigParser's per-document state: the entries map, the tokens and refs lists, and the
 * last XML seen. Parsing the same text again leaves entries as they are, while a different
 * document resets entries to null and empties tokens and refs. Attributes answers "" for a key it
 * lacks.
 */
package app.remote.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class XmlConfigParserTest {
    @Test
    public void parsesADocumentOnceAndResetsEntriesForANewOne() {
        XmlConfigParser parser = new XmlConfigParser();
        String xml = "<config><request><appId>1</appId></request><token>a,b</token></config>";
        parser.parse(xml);
        // The tag names are hidden (""), so no element of a real document is taken.
        assertNull(parser.entries);
        assertTrue(parser.tokens.isEmpty());
        assertTrue(parser.refs.isEmpty());
        assertEquals(xml, parser.lastXml);

        HashMap<String, String> kept = new HashMap<>();
        parser.entries = kept;
        // The text equals lastXml, so the parse is skipped and the map set by hand stays.
        parser.parse(xml);
        assertSame(kept, parser.entries);

        // A different document sets entries back to null.
        parser.parse("<config/>");
        assertNull(parser.entries);
    }

    @Test
    public void attributesAnswerEmptyForAMissingKey() {
        HashMap<String, String> values = new HashMap<>();
        values.put("id", "7");
        Attributes attributes = new Attributes(values);
        assertEquals("7", attributes.getValue("id"));
        // A missing key gives the empty string, not null.
        assertEquals("", attributes.getValue("missing"));
    }

    @Test
    public void aNewDocumentDropsTheTokensAndRefsOfTheLastOne() {
        XmlConfigParser parser = new XmlConfigParser();
        parser.parse("<config/>");
        parser.tokens.add("old-token");   // the hidden tag names read as "": seeded by hand
        parser.refs.add("old-ref");

        parser.parse("<config><other/></config>");
        assertTrue(parser.tokens.isEmpty() && parser.refs.isEmpty());
    }
}
