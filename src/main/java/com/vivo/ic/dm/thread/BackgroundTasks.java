/*
 * Runs work on one shared background HandlerThread that starts when the class loads and has a
 * Handler bound to its looper. Callers post Runnables to that handler, and postMessage can replace
 * an earlier task that has the same message code.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.util.codec.StringDecoder;

public class BackgroundTasks {
    private static HandlerThread thread = new PriorityHandlerThread(StringDecoder.decode(new byte[]{}, 238));
    private static Handler handler;

    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void postMessage(int what, Runnable task) {
        // Drops any queued message with the same what code first, so only the latest task for that
        // code stays pending.
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, task);
        msg.what = what;
        msg.sendToTarget();
    }

    public static void post(Runnable r) {
        postDelayedWithPriority(r, 0L, Thread.NORM_PRIORITY);
    }

    public static void postWithPriority(Runnable r, int priority) {
        postDelayedWithPriority(r, 0L, priority);
    }

    // Runs the task inline when already on the background thread, otherwise posts it.
    public static void postDelayedWithPriority(Runnable r, long delayMillis, int priority) {
        // This changes the Java priority of the shared thread for every later task as well, and
        // Java rejects values outside 1 to 10 with an IllegalArgumentException.
        thread.setPriority(priority);
        // In the inline case delayMillis is not applied.
        if(thread.getThreadId() == android.os.Process.myTid()) {
            r.run();
        } else {
            handler.postDelayed(r, delayMillis);
        }

    }

    public static void remove(Runnable r) {
        handler.removeCallbacks(r);
    }

    public interface Callback2 {
        void onResult(Object result);
    }
}
