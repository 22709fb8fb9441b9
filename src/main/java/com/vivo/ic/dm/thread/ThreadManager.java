/*
 * Holds one process-wide pool for unordered tasks and a map of named looper threads for tasks that
 * must run in order per key. A post to a key creates its PriorityHandlerThread and TimeoutHandler
 * on first use. After an idle spell the TimeoutHandler calls removeHandler, which quits the looper
 * and drops the map entry, so the next post under that key starts a fresh thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Message;

import com.vivo.ic.VLog;

import app.util.codec.StringDecoder;
import app.util.codec.TextDecoder;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {
    private static ThreadManager instance;

    private static final ThreadFactory threadFactory = new ThreadFactory()
    {
        // Numbers worker threads from 1 upward across the pool's life, and each thread's name is a
        // fixed prefix plus this count.
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r)
        {
            return new PriorityThread(r, StringDecoder.decode(new byte[]{}, 225) + threadNumber.getAndIncrement());
        }
    };

    private static final String tag = TextDecoder.decode(new byte[]{}, 200);
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_LOW = 2;
    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;
    private final ConcurrentHashMap<String, TimeoutHandler> handlers = new ConcurrentHashMap<>();
    private final ExecutorService executor;

    private ThreadManager() {
        final SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
        // A SynchronousQueue buffers nothing, so each execute hands the task to an idle worker or
        // starts a new thread. With no upper bound, the pool grows by one thread per concurrent
        // task.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue, threadFactory);
        // Lets even the four core threads end after 10 idle seconds, so an idle pool keeps no
        // threads.
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
    }

    public static synchronized ThreadManager getInstance() {
        if(instance == null) {
            instance = new ThreadManager();
        }

        return instance;
    }

    public ExecutorService getExecutor() {
        return this.executor;
    }

    /**
     * Synchronized so that two callers racing on a new key cannot both start a thread for it.
     */
    private synchronized Handler getHandler(String key) {
        Handler handler = this.handlers.get(key);
        if(handler == null) {
            VLog.d(StringDecoder.decode(new byte[]{}, 108), TextDecoder.decode(new byte[]{}, 86) + key);
            final PriorityHandlerThread thread = new PriorityHandlerThread(key);
            thread.start();
            TimeoutHandler timeoutHandler = new TimeoutHandler(key, thread.getLooper());
            this.handlers.put(key, timeoutHandler);
            handler = timeoutHandler;
        }

        return handler;
    }

    public synchronized void removeHandler(String key) {
        VLog.d(TextDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 82) + key);
        Handler handler = this.handlers.remove(key);
        if(handler != null && handler.getLooper() != null) {
            // quitSafely lets messages that are already due run and discards ones scheduled for
            // later.
            handler.getLooper().quitSafely();
        }
    }

    public synchronized void post(Runnable task, String key) {
        this.getHandler(key).post(task);
    }

    public void execute(Runnable task, String key) {
        this.post(task, key);
    }

    public void postDelayed(Runnable task, String key, long delayMillis) {
        this.getHandler(key).postDelayed(task, delayMillis);
    }

    public synchronized void postMessage(Runnable task, String key, int what) {
        Handler handler = this.getHandler(key);
        // Removes every pending message with this what code on the key's thread, whatever its
        // task, so only this task remains for that code.
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, task);
        msg.what = what;
        msg.sendToTarget();
    }

    public void postMessageDelayed(Runnable task, String key, int what, long delayMillis) {
        Handler handler = this.getHandler(key);
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, task);
        msg.what = what;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public void execute(Runnable command) {
        this.executor.execute(command);
    }
}
