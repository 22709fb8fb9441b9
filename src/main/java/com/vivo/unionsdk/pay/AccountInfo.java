/*
 * Three strings set once by the constructor and only read afterwards. There are no setters, so a
 * changed token needs a new instance.
 */
package com.vivo.unionsdk.pay;

/**
 * 网页支付所带的账号
 */
public class AccountInfo {
    private final String openId;
    private final String userName;
    private final String authToken;

    public AccountInfo(String openId, String userName, String authToken) {
        this.openId = openId;
        this.userName = userName;
        this.authToken = authToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAuthToken() {
        return authToken;
    }
}
