/*
 * Implemented here by UnionSdkImpl and OverseasBackend. Callers hold one implementation and route
 * everything through it: setup through init or start with the same four values, account lookup by
 * package name, session ids and payments.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.config.PluginDetail;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;

/**
 * SDK 的实现：经服务端应用（UnionSdkImpl）或经网页（OverseasBackend）
 */
public interface Backend {
    void init(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo);

    /**
     * In both implementations here, start simply calls init.
     */
    void start(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo);

    PluginDetail findPlugin(String packageName);

    String generateSessionId();

    void startPayOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);
}
