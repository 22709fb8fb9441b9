/*
 * Provides a process-wide scheduler and the posting rules shared by all schedulers. Subclasses
 * supply only postDelayed. The scheduler also sets the scheduled flag on ExecutableTask, which
 * lets callers avoid queuing the same task twice.
 */
package app.common.thread;

import app.common.service.PrefsReader;
import app.common.service.SchedulerFactory;
import app.common.util.Checks;

public abstract class TaskScheduler {
    /**
     * Holder idiom: the nested class initialises only when getInstance first calls get, so the
     * factory lookup and scheduler creation run once, lazily, under the JVM's class-init lock.
     */
    public static final class SchedulerHolder {
        public static final SchedulerFactory taskFactory =
                PrefsReader.load(SchedulerFactory.class);

        public static final TaskScheduler instance = taskFactory.createScheduler();

        public static TaskScheduler get() {
            return instance;
        }
    }

    public static TaskScheduler getInstance() {
        return SchedulerHolder.get();
    }

    /**
     * The name is only checked for null and is not stored.
     */
    public TaskScheduler(String name) {
        Checks.notNull(name, "name");
    }

    public abstract void postDelayed(ExecutableTask task, long delay);

    public void enqueue(ExecutableTask task, long delay) {
        // The flag is set before posting. A run on another thread could otherwise clear it first,
        // leaving it stuck true and blocking every later postIfNotScheduled.
        task.setScheduled(true);
        postDelayed(task, delay);
    }

    public boolean postIfNotScheduled(ExecutableTask task) {
        return postDelayedIfNotScheduled(task, 0);
    }

    /**
     * Returns false and leaves the existing post alone when the task is already pending.
     */
    public boolean postDelayedIfNotScheduled(ExecutableTask task, long delay) {
        synchronized (task) {
            if (!task.isScheduled()) {
                enqueue(task, delay);
                return true;
            }
            return false;
        }
    }

    public void post(ExecutableTask task) {
        enqueue(task, 0);
    }
}
