package com.qq.ads.comm.plugin.util;

import android.content.Context;

/**
 * Keeps the app context that the plug-in was started with.
 */
public class ContextInitializer {
    private static volatile Context context;

    public static void init(Context appContext) {
        context = appContext;
    }
}
