package com.vivo.unionsdk.core;

/**
 * 服务端应用报告的登录状态：非 0 即登录未成
 */
public class LoginTaskStatus implements Runnable {
    public final UnionSdkCore manager;
    public final int status;

    public LoginTaskStatus(UnionSdkCore manager, int status) {
        this.manager = manager;
        this.status = status;
    }

    @Override
    public void run() {
        if (status != 0) {
            manager.onLoginFailed(String.valueOf(status));
        }
    }
}
