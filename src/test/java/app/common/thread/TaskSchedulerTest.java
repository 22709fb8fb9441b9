/*
 * Checks TaskScheduler on the main looper. postIfNotScheduled queues a task only while it is not
 * already pending, and markDone on a posted task makes that run skip execute. Nothing runs until
 * ShadowLooper.idleMainLooper drains the queue.
 */
package app.common.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {
    @Test
    public void aPendingTaskIsQueuedOnceAndMarkDoneSkipsOneRun() {
        final int[] runs = {0};
        ExecutableTask task = new ExecutableTask("count") {
            @Override
            public void execute() {
                runs[0]++;
            }
        };
        TaskScheduler scheduler = TaskScheduler.getInstance();

        assertTrue(scheduler.postIfNotScheduled(task));
        assertFalse(scheduler.postIfNotScheduled(task));
        ShadowLooper.idleMainLooper();
        assertEquals(1, runs[0]);

        scheduler.post(task);
        // Marking the task done after posting skips the queued run, so runs stays 1. The next post
        // runs again, so the mark covers only one run.
        task.markDone();
        ShadowLooper.idleMainLooper();
        assertEquals(1, runs[0]);

        scheduler.post(task);
        ShadowLooper.idleMainLooper();
        assertEquals(2, runs[0]);
    }
}
