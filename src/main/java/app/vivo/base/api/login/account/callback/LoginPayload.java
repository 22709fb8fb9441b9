package app.vivo.base.api.login.account.callback;

/**
 * 登录返回的信息
 */
public interface LoginPayload {
}
