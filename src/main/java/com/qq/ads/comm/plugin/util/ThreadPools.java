/*
 * Holds three shared executors, created when the class first loads. One is a cached pool that
 * starts threads on demand and reuses idle ones. One is a single-thread executor that runs tasks
 * one at a time in submission order. The last is a single-thread scheduler for delayed or periodic
 * work. Each factory gives every thread it creates one fixed name.
 */
package com.qq.ads.comm.plugin.util;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class ThreadPools {

    private static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, Base64Decryptor.decryptString(new byte[] {}, 178));
        }
    });

    public static final ExecutorService singleThreadExecutor = Executors
            .newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, XorDecoder.decode(new byte[] {}, 111));
                }
            });

    private static final ScheduledExecutorService scheduledPool = Executors
            .newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, Base64Decryptor.decryptString(
                            new byte[] {}, 233));
                }
            });

    /**
     * This alias refers to the same instance, not a separate pool, so shutting it down also shuts
     * down cachedThreadPool.
     */
    public static final ExecutorService cachedExecutor = cachedThreadPool;

    public static final ScheduledExecutorService scheduledExecutor = scheduledPool;
}
