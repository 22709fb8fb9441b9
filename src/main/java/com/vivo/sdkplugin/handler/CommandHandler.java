/*
 * One step of a chain: it receives the request and continues the chain only by calling proceed.
 */
package com.vivo.sdkplugin.handler;

/**
 * 正版校验链上的一步
 */
public interface CommandHandler {
    void execute(Request2 request);

    /**
     * 沿链走到下一步
     */
    interface Request2 {
        void proceed();
    }
}
