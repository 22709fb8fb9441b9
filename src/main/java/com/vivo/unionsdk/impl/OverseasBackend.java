/*
 * Backend that hands each call to a singleton: setup goes to AccountManager, account lookup to
 * AccountManager's current account, and payments to PayManager. Session ids are random UUIDs.
 * start only calls init, so calling init and then start runs AccountManager.init twice.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.config.PluginDetail;
import com.vivo.unionsdk.core.AccountManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay.PayManager;

import java.util.UUID;

/**
 * 不经服务端应用、以网页登录与支付的实现
 */
public class OverseasBackend implements Backend {

    @Override
    public void init(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        AccountManager.getInstance().init(context, appId, isDebug, configInfo);
    }

    @Override
    public void start(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        init(context, appId, isDebug, configInfo);
    }

    @Override
    public PluginDetail findPlugin(String packageName) {
        // The account comes from AccountManager's current state, not from a registry keyed by
        // package name.
        return AccountManager.getInstance().getAccount();
    }

    @Override
    public String generateSessionId() {
        return UUID.randomUUID().toString();
    }

    @Override
    public void startPayOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        PayManager.getInstance().startPay(activity, payInfo, callback);
    }
}
