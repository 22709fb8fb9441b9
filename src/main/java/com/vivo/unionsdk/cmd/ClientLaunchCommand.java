package com.vivo.unionsdk.cmd;

/**
 * 客户端启动
 */
public class ClientLaunchCommand extends BaseCommand {

    public void setParams(String channel, int versionCode) {
        put("channel", channel);
        put("versionCode", versionCode);
    }
}
