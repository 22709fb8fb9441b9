/*
 * Round-trips string, int, long and boolean values through MMKVUtils with no explicit init, then
 * checks the default for a missing key and that remove deletes one key while others stay.
 */
package com.umeng.commonsdk.statistics.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MMKVUtilsTest {
    @Test
    public void storesAndReadsBackFromTheStartedApp() {
        MMKVUtils.putString("name", "value");
        MMKVUtils.putInt("count", 3);
        MMKVUtils.putLong("time", 1234567890123L);
        MMKVUtils.putBoolean("flag", true);

        assertEquals("value", MMKVUtils.getString("name", ""));
        assertEquals(3, MMKVUtils.getInt("count", 0));
        assertEquals(1234567890123L, MMKVUtils.getLong("time", 0L));
        assertTrue(MMKVUtils.getBoolean("flag", false));
        // A key never written returns the given default.
        assertEquals("fallback", MMKVUtils.getString("missing", "fallback"));

        MMKVUtils.remove("name");
        assertFalse(MMKVUtils.contains("name"));
        // remove affects only the named key.
        assertTrue(MMKVUtils.contains("count"));
    }
}
