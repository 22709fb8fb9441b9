/*
 * Looks up the plugin registry entry for a package name; a null name or no match falls back to the
 * AccountManager's current account.
 */
package com.vivo.unionsdk.account;

import com.vivo.sdkplugin.config.PluginDetail;
import com.vivo.sdkplugin.config.PluginRegistry;
import com.vivo.unionsdk.core.AccountManager;

/**
 * 已登录的账号：插件游戏按包名查，否则是当前应用的账号
 */
public class AccountStore {

    public static PluginDetail loadAccount(String packageName) {
        PluginDetail detail = packageName == null ? null : PluginRegistry.getInstance().findPluginByPackage(packageName);
        return detail != null ? detail : AccountManager.getInstance().getAccount();
    }
}
