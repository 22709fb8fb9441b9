/*
 * Defers an account login. The constructor fixes the manager, the PluginDetail and the other login
 * values in final public fields. When run executes later, on whichever thread runs the task, it
 * passes the stored PluginDetail to manager.loginWithAccount.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;

import com.vivo.sdkplugin.config.PluginDetail;

/**
 * 以游戏（CP）给出的账号登录
 */
public class LoginWithAccountTask implements Runnable {
    public final UnionSdkCore manager;
    public final PluginDetail account;
    public final String openId;
    public final String userName;
    public final String iconUrl;
    public final String phone;
    public final Activity activity;

    public LoginWithAccountTask(UnionSdkCore manager, PluginDetail account, String openId, String userName,
                                String iconUrl, String phone, Activity activity) {
        this.manager = manager;
        this.account = account;
        this.openId = openId;
        this.userName = userName;
        this.iconUrl = iconUrl;
        this.phone = phone;
        this.activity = activity;
    }

    @Override
    public void run() {
        manager.loginWithAccount(account);
    }
}
