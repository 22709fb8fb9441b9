/*
 * run stores the callback on the manager first, then asks the pay controller about vibrate
 * support. When support is missing, manager.onVibrateStatus(-1) is called at once, with the
 * callback already registered. When supported, nothing more happens here.
 */
package com.vivo.unionsdk.core;

import com.vivo.unionsdk.open.VibrateStatusCallback;

/**
 * 登记振动状态回调；服务端应用不支持振动时立即回 -1
 */
public class RegisterVibrateTask implements Runnable {
    public final UnionSdkCore manager;
    public final VibrateStatusCallback callback;

    public RegisterVibrateTask(UnionSdkCore manager, VibrateStatusCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        UnionSdkCore.setVibrateCallback(manager, callback);
        if (!UnionSdkCore.getPayController(manager).isVibrateSupported()) {
            manager.onVibrateStatus(-1);
        }
    }
}
