/*
 * Base for a unit of work run on a scheduler, with two flags guarded by the task's own lock. A
 * scheduler sets scheduled before posting. Calling markDone while the task is still queued makes
 * the next run skip execute. Every run ends by clearing done, so one cancel affects only one
 * pending run.
 */
package app.common.thread;

import app.common.log.Logger;

public abstract class ExecutableTask implements Runnable {
    public final String taskName;
    public boolean done;
    public boolean scheduled;

    public ExecutableTask() {
        this(null);
    }

    public ExecutableTask(String taskName) {
        this.taskName = taskName;
    }

    public abstract void execute();

    public synchronized boolean isDone() {
        return done;
    }

    public synchronized boolean isScheduled() {
        return scheduled;
    }

    /**
     * Only marks done while a run is pending. A task that is not queued ignores this, so a later
     * post still executes.
     */
    public synchronized void markDone() {
        if (scheduled) {
            done = true;
        }
    }

    public final synchronized void setDone(boolean done) {
        this.done = done;
    }

    public synchronized void setScheduled(boolean scheduled) {
        this.scheduled = scheduled;
    }

    @Override
    public void run() {
        try {
            // Cleared first so the task can be posted again from inside execute.
            setScheduled(false);

            if (!isDone()) {
                execute();
            }
        } catch (Exception e) {
            Logger.error(e, taskName != null
                    ? "Exception while executing task: " + taskName
                    : "Exception while executing task");
        } finally {
            // In finally, so a skipped, failed or normal run always leaves the task reusable.
            setDone(false);
        }
    }
}
