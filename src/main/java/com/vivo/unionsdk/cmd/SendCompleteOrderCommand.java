package com.vivo.unionsdk.cmd;

/**
 * 通知已完成的掉单
 */
public class SendCompleteOrderCommand extends BaseCommand {

    public void setParams(String orders) {
        put("orders", orders);
    }
}
