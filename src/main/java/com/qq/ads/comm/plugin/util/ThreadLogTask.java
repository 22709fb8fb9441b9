/*
 * A Runnable that logs the name of the thread running it, then refreshes PluginInfoCache.
 */
package com.qq.ads.comm.plugin.util;

import app.util.codec.XorDecoder;

public final class ThreadLogTask
        implements Runnable {
    @Override
    public void run() {
        Logger.debug(XorDecoder.decode(new byte[]{}, 34), new Object[]{Thread.currentThread().getName()});
        PluginInfoCache.refresh();
    }
}
