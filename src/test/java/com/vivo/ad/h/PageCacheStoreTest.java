/*
 * Checks that PageCacheStore.getPage, given the application and null, returns an id made only of
 * decimal digits.
 */
package com.vivo.ad.h;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageCacheStoreTest {
    @Test
    public void aFirstRequestGetsAFreshNumericPageId() {
        String pageId = PageCacheStore.getPage(RuntimeEnvironment.getApplication(), null);

        // The id itself is the failure message, so a wrong value shows up in the report.
        assertTrue(pageId, pageId.matches("\\d+"));
    }
}
