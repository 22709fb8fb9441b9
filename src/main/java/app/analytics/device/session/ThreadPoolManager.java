/*
 * Queues runnables onto one single-thread executor, created with the instance, so tasks run off
 * the caller's thread one at a time in submission order.
 */
package app.analytics.device.session;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the report uploads in the background, one after the other. */
public class ThreadPoolManager {
    public static ThreadPoolManager instance;
    /**
     * With a single thread, a task that blocks, such as a synchronous post, holds up every task
     * queued after it.
     */
    public final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        uploadExecutor.execute(runnable);
    }
}
