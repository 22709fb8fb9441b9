/*
 * Mutable holder for the uid, user name and token from a vivo account login, exposed as a
 * LoginPayload. Its three setters are filled in by the login callback.
 */
package app.vivo.login;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import app.vivo.base.api.login.account.callback.LoginPayload;

/**
 * 登录返回的信息对象.
 */
public class LoginInfo implements LoginPayload {

    public String username;

    public String uid;

    public String token;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Joins each value after a label from XorDecoder or Base64Decryptor and ends with a brace.
        // Unset fields print as "null" through string concatenation.
        return XorDecoder.decode(new byte[]{
        }, 116) + username + '\'' + Base64Decryptor.decryptString(new byte[]{
        }, 105) + uid + '\'' + Base64Decryptor.decryptString(new byte[]{
        }, 235) + token + '\'' + '}';
    }
}
