/*
 * Login carries a uid, a name and a token, cancel carries nothing, and logout passes a return
 * code.
 */
package app.vivo.base.api.login.account.callback;

/**
 * 游戏收到的 vivo 账号登录结果
 */
public interface LoginCallback {
    void onVivoAccountLogin(String uid, String userName, String token);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int retCode);
}
