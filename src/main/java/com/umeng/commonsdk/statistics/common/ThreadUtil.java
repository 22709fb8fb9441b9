/*
 * Runs a task on the main thread: directly when the caller is already on it, otherwise by handing
 * it to HandlerUtil.post2.
 */
package com.umeng.commonsdk.statistics.common;

import android.os.Looper;

public class ThreadUtil {
    public ThreadUtil() {
    }

    public static void runOnMainThread(Runnable runnable) {
        // Comparing the loopers tells if the current thread is the main thread; a thread with no
        // looper gives null here and is not equal.
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        if (isMainThread) {
            runnable.run();
        } else {
            HandlerUtil.post2(runnable);
        }

    }
}
