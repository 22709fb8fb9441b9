/*
 * run stores the callback on the manager before calling showRealNameInfo, so the callback is
 * already in place when that query answers. The RealNameInfoListener it passes is handed this
 * controller, with its public activity and callback fields.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;

import com.vivo.unionsdk.open.FillRealNameCallback;

/**
 * 实名认证：先查实名信息，结果由 RealNameInfoListener 处理
 */
public class RealNameController implements Runnable {
    public final UnionSdkCore manager;
    public final FillRealNameCallback callback;
    public final Activity activity;

    public RealNameController(UnionSdkCore manager, FillRealNameCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        UnionSdkCore.setRealNameCallback(manager, callback);
        manager.showRealNameInfo(activity, new RealNameInfoListener(this));
    }
}
