/*
 * Runnable that logs a fixed message and then asks UnionSdkCore to hide the assist view for the
 * manager's own package, passing 0 and a fixed string.
 */
package com.vivo.unionsdk.core;

import app.util.codec.Base64Decryptor;
import app.util.codec.StringDecryptor;

import com.vivo.unionsdk.utils.Logger;

/**
 * 初始化任务
 */
public class InitTask implements Runnable {
    public final UnionSdkCore manager;

    public InitTask(UnionSdkCore manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Logger.logInfo(StringDecryptor.decryptString(new byte[]{},
                67), Base64Decryptor.decryptString(new byte[]{}, 70));
        UnionSdkCore.hideAssistView(manager, UnionSdkCore.getPackageOf(manager), 0,
                Base64Decryptor.decryptString(new byte[]{}, 209));
    }
}
