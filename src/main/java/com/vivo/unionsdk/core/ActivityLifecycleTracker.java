package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 网页登录时跟踪当前 Activity；Activity 销毁时去掉它的回调与登录状态
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final AccountManager manager;

    public ActivityLifecycleTracker(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AccountManager.setActivity(manager, activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (AccountManager.getActivity(manager) == activity) {
            AccountManager.setActivity(manager, null);
        }
        String key = activity.getClass().getCanonicalName();
        if (AccountManager.getCallbacks(manager) != null) {
            AccountManager.getCallbacks(manager).remove(key);
        }
        AccountManager.getLoginStates(manager).remove(key);
    }
}
