/*
 * Nested holder classes build each shared threading object on first use: a main-thread Handler, a
 * Handler on one dedicated background HandlerThread, and fixed pools of four and two threads. The
 * static methods send a Runnable to one of these, run it inline when the caller is already on the
 * right thread, or cancel pending posts. Cancelling works only with the same Runnable instance
 * that was posted.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.util.codec.XorDecoder;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    public static class MainHandlerHolder {
        private static final Handler handler = new Handler(Looper.getMainLooper());

        public static Handler getHandler() {
            return handler;
        }
    }

    public static class WorkerHandlerHolder {
        private static final HandlerThread thread = new HandlerThread(XorDecoder.decode(new byte[]{}, 24));

        private static Handler handler;

        static {
            // The thread must be started before getLooper is called, because getLooper returns
            // null for an unstarted thread and otherwise blocks until the looper exists.
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public static Handler getHandler() {
            return handler;
        }
    }

    public static class FourThreadPoolHolder {
        /**
         * Core and maximum sizes are equal and the deque is unbounded, so extra tasks queue rather
         * than adding threads. The 15 s keep-alive only affects threads above the core size, so
         * none time out.
         */
        private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 15L,
                                                                              TimeUnit.SECONDS,
                                                                              new LinkedBlockingDeque<Runnable>(),
                                                                              new NamedThreadFactory(XorDecoder.decode(new byte[]{}, 228)));

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    public static class TwoThreadPoolHolder {
        private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2, 15L,
                                                                              TimeUnit.SECONDS,
                                                                              new LinkedBlockingDeque<Runnable>(),
                                                                              new NamedThreadFactory(XorDecoder.decode(new byte[]{}, 102)));

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    /**
     * Only main-thread callers are moved to the four-thread pool; from any other thread the
     * runnable runs synchronously before this method returns.
     */
    public static void runInBackground(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            FourThreadPoolHolder.getPool().execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Runs inline when already on the main thread; otherwise it is posted and runs after messages
     * already queued.
     */
    public static void runOnMain(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            MainHandlerHolder.getHandler().post(runnable);
        }
    }

    public static void postDelayedOnMain(Runnable runnable, long delay) {
        MainHandlerHolder.getHandler().postDelayed(runnable, delay);
    }

    /**
     * Removing first keeps at most one pending copy of this runnable, so posting again restarts
     * the delay. Posting with 500 ms, then again 200 ms later, runs it once about 700 ms after the
     * first call.
     */
    public static void postDelayedOnWorker(Runnable runnable, long delay) {
        WorkerHandlerHolder.getHandler().removeCallbacks(runnable);
        WorkerHandlerHolder.getHandler().postDelayed(runnable, delay);
    }

    public static void removeAllWorkerCallbacks() {
        // A null token removes every pending callback and message on the worker handler, including
        // ones posted by other callers.
        WorkerHandlerHolder.getHandler().removeCallbacksAndMessages(null);
    }

    public static void removeMainCallback(Runnable runnable) {
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }

    public static void executeOnPool(Runnable runnable) {
        FourThreadPoolHolder.getPool().execute(runnable);
    }

    public static void executeOnSmallPool(Runnable runnable) {
        TwoThreadPoolHolder.getPool().execute(runnable);
    }

    public static void cancelMainRunnable(Runnable runnable) {
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }
}
