/*
 * A command whose parameters come from one whole map passed to setParams.
 */
package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * 退出确认页上的充值：向服务端应用请求待支付订单的命令
 */
public class PayRequest extends BaseCommand {

    public void setParams(Map params) {
        putAll(params);
    }
}
