package app.vivo.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.vivo.base.api.login.service.LoginServiceApi;

/**
 * 服务接口实现.
 */
@ServiceImpl
public class VivoLoginService implements LoginServiceApi {
}
