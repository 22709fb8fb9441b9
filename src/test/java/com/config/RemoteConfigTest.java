/*
 * Checks com.config.RemoteConfig lookups over rules parsed by app.remote.config.RemoteConfig. A
 * key resolves to the first rule that has it, unknown or null keys give null, and loading with no
 * config leaves every key absent.
 */
package com.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @After
    public void reset() {
        // rules and loaded are static, so both are reset to keep the tests independent.
        RemoteConfig.rules = null;
        RemoteConfig.loaded = false;
    }

    @Test
    public void looksKeysUpInTheLoadedRules() {
        RemoteConfig.rules = app.remote.config.RemoteConfig.parse(
                "{\"\":[{\"\":{\"a\":\"1\"}},{\"\":{\"a\":\"2\",\"b\":\"3\"}}]}");
        RemoteConfig.loaded = true;
        assertEquals("1", RemoteConfig.getValue("a"));
        assertEquals("3", RemoteConfig.fetchConfig("b"));
        assertNull(RemoteConfig.getValue("c"));
        assertNull(RemoteConfig.getValue(null));
    }

    @Test
    public void withoutAConfigEveryKeyIsAbsent() {
        RemoteConfig.load(org.robolectric.RuntimeEnvironment.getApplication());
        assertNull(RemoteConfig.getValue("a"));
    }
}
