/*
 * Checks ThreadUtils' thread hand-offs. Work posted from the test's main thread runs off it and
 * can post its answer back to the main looper. Two delayed worker tasks with the same delay must
 * both run.
 */
package com.vivo.mobilead.util.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.mobilead.AdTestFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ThreadUtilsTest {
    @Test
    public void workFromTheMainThreadRunsOnThePoolAndItsAnswerBackOnTheMainThread() {
        final AtomicReference<Thread> worker = new AtomicReference<>();
        final AtomicReference<Thread> answer = new AtomicReference<>();

        ThreadUtils.runInBackground(() -> {
            worker.set(Thread.currentThread());
            ThreadUtils.runOnMain(() -> answer.set(Thread.currentThread()));
        });
        // The answer is set only once the posted main-thread callback has run, so waiting on it
        // covers both hops.
        AdTestFixture.await(() -> answer.get() != null);

        // assertNotSame compares identity, so the worker must be a different Thread object from
        // the main looper's.
        assertNotSame(Looper.getMainLooper().getThread(), worker.get());
        assertEquals(Looper.getMainLooper().getThread(), answer.get());
    }

    @Test
    public void aSecondDelayedWorkerTaskLeavesTheFirstToRun() throws Exception {
        CountDownLatch ran = new CountDownLatch(2);
        // Both tasks use the same 50 ms delay. The latch of 2 reaches zero only if neither task
        // replaced the other.
        ThreadUtils.postDelayedOnWorker(ran::countDown, 50);
        ThreadUtils.postDelayedOnWorker(ran::countDown, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // moves the clock that both loopers read
        // The wait blocks for up to 5 seconds of real time, because the worker runs on its own
        // thread once its delay has passed.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
