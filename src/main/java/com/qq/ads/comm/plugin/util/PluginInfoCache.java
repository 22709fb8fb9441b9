package com.qq.ads.comm.plugin.util;

import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;

/**
 * The plug-in's version and the SDK's version, read on refresh; null before.
 */
public class PluginInfoCache {
    private static volatile Pair<Integer, String> info;

    public static void refresh() {
        info = new Pair<>(GDTADManager.getInstance().getPM().getPluginVersion(), SDKStatus.getSDKVersion());
    }

    public static Pair<Integer, String> getInfo() {
        return info;
    }
}
