/*
 * Makes the process-wide task scheduler (TaskScheduler.getInstance).
 */
package app.common.service;

import app.common.thread.TaskScheduler;

public interface SchedulerFactory {
    TaskScheduler createScheduler();
}
