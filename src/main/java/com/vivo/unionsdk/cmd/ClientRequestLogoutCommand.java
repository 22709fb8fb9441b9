package com.vivo.unionsdk.cmd;

/**
 * 请求注销
 */
public class ClientRequestLogoutCommand extends BaseCommand {

    public void setCommandParams(int code) {
        put("code", code);
    }
}
