/*
 * Mutable record of a user's openId, uid, token, avatar URL, email, phone and nickname, with a
 * getter and a setter for each of the seven fields. Nothing checks the values, and each field
 * stays null until its setter runs.
 */
package app.vivo.model;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

/**
 * 用户信息.
 */
public class UserInfo {

    /**
     * 用户 OpenId.
     */
    public String openId;

    /**
     * 用户 uid.
     */
    public String uid;

    /**
     * 用户 token.
     */
    public String token;

    /**
     * 头像地址.
     */
    public String avatarUrl;

    /**
     * 邮箱.
     */
    public String email;

    /**
     * 手机号.
     */
    public String phone;

    /**
     * 昵称.
     */
    public String nickName;

    public String getOpenId() {
        return openId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public String toString() {
        // Puts a label from XorDecoder or Base64Decryptor before each field, closes each value
        // with a single quote and ends with a brace. The token, email and phone are printed in
        // full, and unset fields appear as "null".
        return XorDecoder.decode(new byte[]{
        }, 91) + openId + '\'' + XorDecoder.decode(new byte[]{
        }, 142) + uid + '\'' + Base64Decryptor.decryptString(new byte[]{
        }, 171) + token + '\'' + XorDecoder.decode(new byte[]{
        }, 135) + avatarUrl + '\'' + XorDecoder.decode(new byte[]{
        }, 114) + email + '\'' + Base64Decryptor.decryptString(new byte[]{
        }, 25) + phone + '\'' + XorDecoder.decode(new byte[]{
        }, 72) + nickName + '\'' + '}';
    }
}
