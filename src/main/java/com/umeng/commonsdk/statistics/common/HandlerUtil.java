/*
 * Exposes one shared handler from SingletonBase.createMainHandler through a nested holder class,
 * so it is created when the holder is first used. post2 and postDelayed2 are shortcuts that post
 * onto it.
 */
package com.umeng.commonsdk.statistics.common;

import android.os.Handler;

import app.base.SingletonBase;

public class HandlerUtil {

    public static class MainHandlerHolder {
        public static final Handler handler = SingletonBase.createMainHandler();

        public static Handler getHandler() {
            return handler;
        }
    }

    public static void post2(Runnable runnable) {
        MainHandlerHolder.getHandler().post(runnable);
    }

    /**
     * delay is in milliseconds, as Handler.postDelayed expects.
     */
    public static void postDelayed2(Runnable runnable, long delay) {
        MainHandlerHolder.getHandler().postDelayed(runnable, delay);
    }

    public static Handler getHandler() {
        return MainHandlerHolder.getHandler();
    }
}
