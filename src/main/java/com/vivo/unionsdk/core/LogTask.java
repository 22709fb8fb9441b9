/*
 * Runnable that logs a fixed prefix followed by the code given at construction, then calls
 * report() on the manager's connection manager; the code affects only the log line.
 */
package com.vivo.unionsdk.core;

import app.util.codec.Base64Decryptor;

import com.vivo.unionsdk.utils.Logger;

/**
 * 日志任务
 */
public class LogTask implements Runnable {
    public final UnionSdkCore manager;
    public final int code;

    public LogTask(UnionSdkCore manager, int code) {
        this.manager = manager;
        this.code = code;
    }

    @Override
    public void run() {
        String msg = Base64Decryptor.decryptString(new byte[]{}, 180) + code;
        Logger.logInfo(Base64Decryptor.decryptString(new byte[]{}, 191), msg);
        UnionSdkCore.getConnectionManager(manager).report();
    }
}
