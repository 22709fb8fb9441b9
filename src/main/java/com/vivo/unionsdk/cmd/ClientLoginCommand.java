package com.vivo.unionsdk.cmd;

/**
 * 客户端登录
 */
public class ClientLoginCommand extends BaseCommand {

    public void setCommandParams(int deviceType, boolean silent) {
        put("deviceType", deviceType);
        put("silent", silent);
    }
}
