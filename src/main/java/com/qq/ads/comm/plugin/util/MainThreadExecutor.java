/*
 * Hands tasks, either at once or after a delay, to HandlerUtil's post2 and postDelayed2, and
 * execute is another name for post.
 */
package com.qq.ads.comm.plugin.util;

import com.umeng.commonsdk.statistics.common.HandlerUtil;

/**
 * Runs tasks on the main thread.
 */
public class MainThreadExecutor {
    public static void post(Runnable runnable) {
        HandlerUtil.post2(runnable);
    }

    public static void execute(Runnable runnable) {
        post(runnable);
    }

    /**
     * The delay passes through unchanged, in milliseconds.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        HandlerUtil.postDelayed2(runnable, delayMillis);
    }
}
