package com.vivo.unionsdk.connection;

import com.vivo.plugin.aidl.ISinglePayCallBack;

/**
 * 旧版服务端应用的单机支付回调（其成员不可见，没有要实现的）
 */
public class SinglePayCallBackImpl extends ISinglePayCallBack.Stub {
    public final PluginBinder owner;

    public SinglePayCallBackImpl(PluginBinder owner) {
        this.owner = owner;
    }
}
