/*
 * Backend that routes setup and payments through the UnionSdkCore singleton and account lookup
 * through the PluginRegistry singleton, keyed by package name. Session ids are random UUIDs, as in
 * OverseasBackend.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.config.PluginDetail;
import com.vivo.sdkplugin.config.PluginRegistry;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;

import java.util.UUID;

/**
 * 经 vivo 服务端应用工作的实现
 */
public class UnionSdkImpl implements Backend {

    @Override
    public void init(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        UnionSdkCore.getInstance().init(context, appId, isDebug, configInfo);
    }

    // started again after the other backend: the core inits once
    @Override
    public void start(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        init(context, appId, isDebug, configInfo);
    }

    @Override
    public PluginDetail findPlugin(String packageName) {
        // The package name is the lookup key in PluginRegistry, so the answer depends on which
        // package is asked for.
        return PluginRegistry.getInstance().findPluginByPackage(packageName);
    }

    @Override
    public String generateSessionId() {
        // A fresh random UUID on each call, in the 36-character hyphenated text form.
        return UUID.randomUUID().toString();
    }

    @Override
    public void startPayOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        UnionSdkCore.getInstance().startPayOrder(activity, payInfo, callback);
    }
}
