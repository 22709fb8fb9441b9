/*
 * When run executes, hands the stored order list, as given and unchecked, to sendCompleteOrders on
 * the manager's miss-order manager.
 */
package com.vivo.unionsdk.core;

import java.util.List;

/**
 * 通知服务端应用已补发的掉单
 */
public class SendMessageTask implements Runnable {
    public final UnionSdkCore manager;
    public final List orders;

    public SendMessageTask(UnionSdkCore manager, List orders) {
        this.manager = manager;
        this.orders = orders;
    }

    @Override
    public void run() {
        UnionSdkCore.getMissOrderManager(manager).sendCompleteOrders(orders);
    }
}
