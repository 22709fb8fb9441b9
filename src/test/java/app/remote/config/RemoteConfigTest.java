/*
 * Checks RemoteConfig.parse and load: a rule's extras become string values and its params, and the
 * raw JSON is kept. Empty, malformed or rule-less input gives null, and load returns null when the
 * test app has neither the asset nor the file.
 */
package app.remote.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    // Every hidden key reads "": the groups, rules and filters lists are all the array under "", and a
    // rule's extras are the object under "".
    static final String RULES = "{\"\":[{\"\":{\"report\":\"{\\\"on\\\":1}\",\"adType\":\"2\"}}]}";

    @Test
    public void parsesRulesWithTheirExtrasAsParams() {
        RemoteConfig config = RemoteConfig.parse(RULES);
        assertNotNull(config);
        assertEquals(RULES, config.getJson());
        assertEquals(1, config.rules.size());
        assertEquals("2", config.rules.get(0).params.get("adType"));
        // The nested "report" object stays a JSON string in extras.
        assertEquals("{\"on\":1}", config.rules.get(0).extras.get("report"));
    }

    @Test
    public void rejectsEmptyBrokenOrListlessJson() {
        assertNull(RemoteConfig.parse(""));
        assertNull(RemoteConfig.parse("{not json"));
        // An empty list is rejected just like broken JSON, and so is a document whose only list
        // sits under another key.
        assertNull(RemoteConfig.parse("{\"\":[]}"));
        assertNull(RemoteConfig.parse("{\"other\":[{}]}"));
    }

    @Test
    public void loadFindsNoConfigWithoutTheAssetOrFile() {
        assertNull(RemoteConfig.load(org.robolectric.RuntimeEnvironment.getApplication()));
    }
}
