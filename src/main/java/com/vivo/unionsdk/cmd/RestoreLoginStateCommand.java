package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.config.PluginDetail;

/**
 * 恢复登录状态
 */
public class RestoreLoginStateCommand extends BaseCommand {

    public void setCommandPrams(PluginDetail detail) {
        putAll(detail.toMap());
    }

    public void addParentParam(PluginDetail parent) {
        put("parent", new org.json.JSONObject(parent.toMap()));
    }
}
