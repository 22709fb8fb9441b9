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

    public static void i11i(Runnable runnable, long delay) {
        MainHandlerHolder.getHandler().postDelayed(runnable, delay);
    }

    public static Handler iII1i11I() {
        return MainHandlerHolder.getHandler();
    }

    public static void IiIII11(Runnable runnable) {
        post2(runnable);
    }
}
