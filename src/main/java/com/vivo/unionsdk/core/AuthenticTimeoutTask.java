package com.vivo.unionsdk.core;

/**
 * 一秒后允许再次发起正版校验
 */
public class AuthenticTimeoutTask implements Runnable {
    public final AuthenticHelper helper;

    public AuthenticTimeoutTask(AuthenticHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        AuthenticHelper.setAuthenticating(helper, false);
    }
}
