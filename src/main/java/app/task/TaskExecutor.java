/*
 * Shares one cached thread pool across the process through a single instance, and post and execute
 * both hand the Runnable to that pool.
 */
package app.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs background work on a shared pool. */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    /**
     * A cached pool reuses idle threads and starts a new one whenever all of them are busy.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }

    public void post(Runnable task) {
        execute(task);
    }
}
