package com.vivo.unionsdk.connection;

import com.vivo.plugin.aidl.IAccountCallBack;

/**
 * 旧版服务端应用的账号回调（其成员不可见，没有要实现的）
 */
public class AccountCallBackImpl extends IAccountCallBack.Stub {
    public final PluginBinder owner;

    public AccountCallBackImpl(PluginBinder owner) {
        this.owner = owner;
    }
}
