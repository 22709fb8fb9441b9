package com.vivo.unionsdk.connection;

import com.vivo.plugin.aidl.IPayAndRechargeCallBack;

/**
 * 旧版服务端应用的支付与充值回调（其成员不可见，没有要实现的）
 */
public class PayCallBackImpl extends IPayAndRechargeCallBack.Stub {
    public final PluginBinder owner;

    public PayCallBackImpl(PluginBinder owner) {
        this.owner = owner;
    }
}
