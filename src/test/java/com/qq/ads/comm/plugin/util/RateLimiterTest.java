package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RateLimiterTest {
    @Test
    public void callsCloserThanOneTokenApartStillEarnTokens() {
        RateLimiter limiter = new RateLimiter(1);   // one token a minute
        assertFalse(limiter.isThrottled());        // the first call records the time
        assertFalse(limiter.isThrottled());        // the one token
        assertTrue(limiter.isThrottled());         // empty
        boolean throttled = true;
        for (int i = 0; i < 4 && throttled; i++) {  // two minutes, a call every 30 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            throttled = limiter.isThrottled();
        }
        assertFalse(throttled);
    }
}
