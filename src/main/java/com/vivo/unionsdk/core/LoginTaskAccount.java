package com.vivo.unionsdk.core;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 账号登录：登记该 Activity 的回调后开始登录
 */
public class LoginTaskAccount implements Runnable {
    public final UnionSdkCore manager;
    public final Activity activity;
    public final VivoAccountCallback callback;

    public LoginTaskAccount(UnionSdkCore manager, Activity activity, VivoAccountCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (activity == null) {
            return;
        }
        HashMap callbacks = UnionSdkCore.getAccountCallbacks(manager);
        if (callbacks == null) {
            callbacks = UnionSdkCore.setAccountCallbacks(manager, new HashMap());
        }
        String key = activity.getClass().getCanonicalName();
        HashSet set = (HashSet) callbacks.get(key);
        if (set == null) {
            set = new HashSet();
            callbacks.put(key, set);
        }
        if (callback != null) {
            set.add(callback);
        }
        manager.notifyActivityResumed(activity);
    }
}
