/*
 * Bridges VivoUnionSDK account events to app listeners. registerLoginCallback installs one
 * VivoAccountCallback for the activity, and each login, cancel or logout event is logged. It is
 * then forwarded first to the callback given at registration and then to the instance's callback
 * field, and a null listener is skipped. A login event also packs the uid, user name and token
 * into a LoginInfo.
 */
package app.vivo.login;

import android.app.Activity;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import app.vivo.base.api.login.account.callback.LoginCallback;

import com.umeng.commonsdk.statistics.common.LogUtil;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * 登录回调注册器.
 */
public class LoginCallbackRegistrar {

    /**
     * The second listener, notified after the one passed to registerLoginCallback. It is read
     * through getCallback each time an event arrives, so assigning it after registration still
     * affects later events.
     */
    public LoginCallback callback;

    public static LoginCallbackRegistrar instance;

    /**
     * Creates the shared registrar lazily on the first call and returns the same object
     * afterwards.
     */
    public static LoginCallbackRegistrar getInstance() {

        if (instance == null) {
            synchronized (LoginCallbackRegistrar.class) {
                instance = new LoginCallbackRegistrar();
            }
        }

        return instance;
    }

    /**
     * 原样返回传入的登录信息.
     */
    public static LoginInfo passLoginInfo(LoginInfo loginInfo) {
        return loginInfo;
    }

    /**
     * 注册登录回调.
     * @param activity Activity引用.
     */
    public void registerLoginCallback(Activity activity, LoginCallback callback) {
        // The anonymous callback keeps the callback parameter and a reference to this registrar
        // for as long as the SDK holds it.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String uid, String userName, String token) {

                LogUtil.debugMessage(XorDecoder.decode(new byte[]{
                }, 163), Base64Decryptor.decryptString(new byte[]{
                }, 175) + userName);

                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setUsername(userName);
                loginInfo.setToken(token);
                loginInfo.setUid(uid);

                passLoginInfo(loginInfo);

                // The listener passed at registration is notified first. Each listener has its own
                // null check, so either one may be absent without blocking the other.
                if (callback != null) {
                    callback.onVivoAccountLogin(uid, userName, token);
                }

                if (getCallback(LoginCallbackRegistrar.this) != null) {
                    getCallback(LoginCallbackRegistrar.this).onVivoAccountLogin(uid, userName, token);
                }

            }

            @Override
            public void onVivoAccountLoginCancel() {

                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{
                }, 66),
                        XorDecoder.decode(new byte[]{
                        }, 65));

                if (callback != null) {
                    callback.onVivoAccountLoginCancel();
                }

                if (getCallback(LoginCallbackRegistrar.this) != null) {
                    getCallback(LoginCallbackRegistrar.this).onVivoAccountLoginCancel();
                }

            }

            @Override
            public void onVivoAccountLogout(int retCode) {

                // Logout carries the SDK's return code, which is added to the log text and
                // forwarded unchanged to both listeners.
                LogUtil.debug(Base64Decryptor.decryptString(new byte[]{
                }, 218), Base64Decryptor.decryptString(new byte[]{
                }, 125) + retCode);

                if (callback != null) {
                    callback.onVivoAccountLogout(retCode);
                }

                if (getCallback(LoginCallbackRegistrar.this) != null) {
                    getCallback(LoginCallbackRegistrar.this).onVivoAccountLogout(retCode);
                }

            }
        });

    }

    /**
     * Static accessor that lets the anonymous callback read the outer instance's field. Passing a
     * null registrar throws NullPointerException.
     */
    public static LoginCallback getCallback(LoginCallbackRegistrar registrar) {
        return registrar.callback;
    }
}
