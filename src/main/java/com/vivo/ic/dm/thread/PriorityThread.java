/*
 * A Thread subclass whose run lowers the running OS thread to background priority before the task
 * runs, whenever the static flag is set. The constructors only forward to Thread.
 */
package com.vivo.ic.dm.thread;

import com.vivo.ic.VLog;

import app.util.codec.StringDecoder;
import app.util.codec.TextDecoder;

public class PriorityThread extends Thread {
    private static final String tag = TextDecoder.decode(new byte[]{}, 234);
    /**
     * Every PriorityThread reads this when it starts, and each PriorityHandlerThread reads it when
     * constructed; it stays false unless some caller sets it.
     */
    public static boolean priorityEnabled;

    public PriorityThread() {
    }

    public PriorityThread(Runnable task) {
        super(task);
    }

    public PriorityThread(ThreadGroup group, Runnable task) {
        super(group, task);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable task, String name) {
        super(task, name);
    }

    public PriorityThread(ThreadGroup group, Runnable task, String name) {
        super(group, task, name);
    }

    public PriorityThread(ThreadGroup group, Runnable task, String name, long stackSize) {
        super(group, task, name, stackSize);
    }

    @Override
    public void run() {
        if(priorityEnabled) {
            try {
                // This acts on the thread now running, so it takes effect inside the new thread
                // and not in the code that called start.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                String msg = TextDecoder.decode(new byte[]{}, 184) + e.getMessage();
                VLog.i(StringDecoder.decode(new byte[]{}, 183), msg);
            }
        }

        super.run();
    }
}
