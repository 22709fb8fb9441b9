package com.vivo.unionsdk.cmd;

/**
 * 发送渠道信息
 */
public class SendChannelInfoCommand extends BaseCommand {

    public void setParams(String channel) {
        put("channel", channel);
    }
}
