/*
 * Static entry points that do no work themselves. initSdk hands its four arguments to
 * SdkInitializer's start, and registerAccountCallback hands the activity and callback to
 * AccountManager.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.core.AccountManager;
import com.vivo.unionsdk.core.SdkInitializer;

/**
 * 联合 SDK 对外入口
 */
public class VivoUnionSDK {

    public static void initSdk(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        SdkInitializer.getInstance().start(context, appId, isDebug, configInfo);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        AccountManager.getInstance().registerCallback(activity, callback);
    }
}
