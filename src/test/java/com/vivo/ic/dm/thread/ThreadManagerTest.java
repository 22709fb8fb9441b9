/*
 * Checks that ThreadManager runs a task given with a key on a thread named by that key. The task
 * records its thread name and counts down a latch.
 */
package com.vivo.ic.dm.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ThreadManagerTest {

    @Test
    public void aKeyedTaskRunsOnTheThreadNamedByItsKey() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        AtomicReference<String> thread = new AtomicReference<>();

        ThreadManager.getInstance().execute(() -> {
            thread.set(Thread.currentThread().getName());
            ran.countDown();
        }, "probe");

        // If the task never runs, await returns false after two seconds and the test fails instead
        // of hanging.
        assertTrue(ran.await(2, TimeUnit.SECONDS));
        assertEquals("probe", thread.get());
    }
}
