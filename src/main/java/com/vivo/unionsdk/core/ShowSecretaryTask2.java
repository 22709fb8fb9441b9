/*
 * Carries a count fixed at construction and hands it unchanged to manager.notifyMessageCount when
 * run executes; no range check is made here.
 */
package com.vivo.unionsdk.core;

/**
 * 小秘书的消息数变化
 */
public class ShowSecretaryTask2 implements Runnable {
    public final UnionSdkCore manager;
    public final int count;

    public ShowSecretaryTask2(UnionSdkCore manager, int count) {
        this.manager = manager;
        this.count = count;
    }

    @Override
    public void run() {
        manager.notifyMessageCount(count);
    }
}
