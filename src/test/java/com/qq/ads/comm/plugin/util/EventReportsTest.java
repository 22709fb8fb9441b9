/*
 * Checks two reporting helpers. BiddingReporter leaves no pending id when the price cannot be
 * encoded, and StringLimiter joins two strings only while the result stays within its limit.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventReportsTest {
    @Before
    public void start() {
        QqFixture.start(new JSONObject());
    }

    @Test
    public void theBiddingPriceCannotBeEncoded() {
        // the price is AES-encoded with a hidden transformation (""), which Java does not have
        BiddingReporter.reportWithId("trans", 100);
        assertNull(BiddingReporter.takePendingId("trans"));
    }

    @Test
    public void joinedValuesStayWithinTheLimit() {
        assertEquals("ab" + "cd", StringLimiter.append("ab", "cd"));
        String long1 = new String(new char[1500]);
        // Two 1500-character strings together exceed the limit, so the first one is returned
        // unchanged.
        assertEquals(long1, StringLimiter.append(long1, long1));
    }
}
