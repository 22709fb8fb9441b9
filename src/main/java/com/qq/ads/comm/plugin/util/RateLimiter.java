/*
 * Throttles calls with a token bucket that starts full at limit tokens and refills by elapsed
 * monotonic time, and each allowed call spends one token.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import app.util.codec.XorDecoder;

public final class RateLimiter {
    private final int limit;

    /**
     * Kept fractional so that partial refills between calls add up.
     */
    private double tokens;
    /**
     * A value of -1 marks that isThrottled has not run yet.
     */
    private long lastTimeMs = -1L;

    public RateLimiter(int limit) {
        this.limit = limit;
        this.tokens = limit;
    }

    public int getLimit() {
        return this.limit;
    }

    // Token bucket refilled at "limit" tokens per minute; the first call only records the time.
    public boolean isThrottled() {
        boolean throttled = false;

        // elapsedRealtime is monotonic, so wall-clock changes do not affect refilling.
        long currentTimeMs = SystemClock.elapsedRealtime();
        if (lastTimeMs != -1L) {
            long deltaTimeSincePreviousRun = currentTimeMs - lastTimeMs;
            lastTimeMs = currentTimeMs;
            // Example: limit 6 gives 0.0001 tokens per ms, so 5000 ms adds 0.5 and lifts 0.5
            // tokens to 1.0; the call passes and leaves 0.
            double tokensPerMs = limit / 60000.0;
            double tokensToAdd = deltaTimeSincePreviousRun * tokensPerMs;
            Logger.debug(XorDecoder.decode(new byte[]{}, 252) + tokens + XorDecoder.decode(new byte[]{}, 30) + tokensToAdd, new Object[0]);
            tokens = tokens + tokensToAdd;
            if (tokens > limit) {
                tokens = limit;
            }
            // With a limit of 0 the bucket never refills, so every call after the first is
            // throttled.
            if (tokens < 1) {
                throttled = true;
            } else {
                tokens--;
            }
        } else {
            lastTimeMs = currentTimeMs;
        }
        return throttled;
    }
}
