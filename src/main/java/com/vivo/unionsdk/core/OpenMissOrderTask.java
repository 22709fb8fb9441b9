/*
 * When run executes, fetches the stored manager's miss-order manager and calls queryOrder on it.
 */
package com.vivo.unionsdk.core;

/**
 * 查询掉单
 */
public class OpenMissOrderTask implements Runnable {
    public final UnionSdkCore manager;

    public OpenMissOrderTask(UnionSdkCore manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        UnionSdkCore.getMissOrderManager(manager).queryOrder();
    }
}
