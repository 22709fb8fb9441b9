/*
 * One bind attempt posted to the binder's Handler. It calls bindService through PluginBinder, logs
 * the version code together with the result, and on failure hands off to retryBind.
 */
package com.vivo.unionsdk.connection;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import com.vivo.unionsdk.utils.Logger;

/**
 * 重新绑定能力
 */
public class BindRetryTask implements Runnable {
    public final PluginBinder owner;

    public BindRetryTask(PluginBinder driver) {
        this.owner = driver;
    }

    @Override
    public void run() {
        boolean success = PluginBinder.tryBind(owner);
        String logStr = Base64Decryptor.decryptString(new byte[]{}, 188) + PluginBinder.getVersionCodeOf(owner) + XorDecoder.decode(new byte[]{}, 221) + success;
        Logger.i(XorDecoder.decode(new byte[]{}, 44), logStr);
        // bindWithRetry resets this counter to 0 when its own cycle ends, so the retry runs
        // whenever no cycle is still counting.
        if (!success && PluginBinder.getRetryCount(owner) < 3) {
            PluginBinder.retryBind(owner);
        }
    }
}
