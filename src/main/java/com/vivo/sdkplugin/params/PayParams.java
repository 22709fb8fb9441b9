/*
 * A command whose parameters are all taken from one map in a single call.
 */
package com.vivo.sdkplugin.params;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * 正版校验：向服务端应用查询付费状态的命令
 */
public class PayParams extends BaseCommand {

    public void setParams(Map params) {
        putAll(params);
    }
}
