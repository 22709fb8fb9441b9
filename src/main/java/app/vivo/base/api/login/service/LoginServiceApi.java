package app.vivo.base.api.login.service;

/**
 * 登录服务接口
 */
public interface LoginServiceApi {
}
