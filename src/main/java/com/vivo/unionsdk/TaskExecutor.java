/*
 * Passes each task to the singleton of app.task.TaskExecutor and does no queuing of its own.
 */
package com.vivo.unionsdk;

/**
 * 后台任务，交给应用的共享线程池
 */
public class TaskExecutor {

    public static void execute(Runnable task) {
        app.task.TaskExecutor.getInstance().execute(task);
    }
}
