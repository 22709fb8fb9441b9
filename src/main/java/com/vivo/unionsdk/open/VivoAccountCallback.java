/*
 * Three outcomes: login with name, open id and token; logout with a code; or cancel.
 */
package com.vivo.unionsdk.open;

/**
 * 账号登录结果回调
 */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
