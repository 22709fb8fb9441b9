/*
 * Checks PreferenceStore after initSdk: a stored text still reads back after clear, and the entry
 * that clear checks is emptied.
 */
package com.vivo.mobilead.storage;

import static org.junit.Assert.assertEquals;

import com.vivo.mobilead.AdTestFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    @Test
    public void storedTextsReadBackAndClearEmptiesTheCheckedEntry() {
        AdTestFixture.initSdk();
        PreferenceStore store = PreferenceStore.getInstance();

        store.put("token", "abc");
        store.put("", "pending");   // the entry that clear checks and empties has a hidden name: ""
        store.clear();

        assertEquals("abc", store.get("token"));
        assertEquals("", store.get(""));
        // A key that was never stored reads as "" and not as null.
        assertEquals("", store.get("missing"));
    }
}
