/*
 * Names each new thread with the given prefix plus a counter that starts at 1 and has no
 * separator, for example "io1", "io2".
 */
package com.vivo.mobilead.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按名称前缀给线程命名
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // incrementAndGet gives each thread a distinct number even when threads are requested
        // concurrently.
        return new Thread(runnable, name + count.incrementAndGet());
    }
}
