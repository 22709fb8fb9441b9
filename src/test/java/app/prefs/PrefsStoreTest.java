/*
 * Checks PrefsStore's int and byte slots backed by MMKV: slots 23 and 12 keep what is saved, a
 * negative int included, while slot 5 stores nothing and reads back 0 and an empty array. The
 * store is cleared before each test.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.umeng.commonsdk.statistics.common.MMKVUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Before
    public void emptyStore() {
        MMKVUtils.clear();
    }

    @Test
    public void intSlotsRoundTrip() {
        PrefsStore.saveInt(23, 42);
        assertEquals(42, PrefsStore.loadInt(23));
        PrefsStore.saveInt(12, -7);
        assertEquals(-7, PrefsStore.loadInt(12));
    }

    @Test
    public void unknownSlotsKeepNothing() {
        PrefsStore.saveInt(5, 9);
        PrefsStore.saveBytes(5, new byte[]{1, 2});
        assertFalse(MMKVUtils.contains(""));
        // An unknown slot reads 0 and a zero-length array, not null.
        assertEquals(0, PrefsStore.loadInt(5));
        assertEquals(0, PrefsStore.loadBytes(5).length);
    }
}
