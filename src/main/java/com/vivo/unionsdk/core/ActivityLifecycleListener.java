/*
 * Tracks the host app's activities for UnionSdkCore through the Application lifecycle callbacks.
 * Every callback clears the manager's resumed flag except an accepted resume, which sets it, so
 * the flag is true only from an accepted onActivityResumed until the next callback for any
 * activity. Created activities join the manager's live list and destroyed ones leave it. The
 * current-activity slot is set on accepted resumes and cleared only when that same activity is
 * destroyed. Pause, stop and destroy all forward to UnionSdkCore.onActivityDestroyed with an int
 * argument (200 on pause, 0 otherwise) and a fixed string, and destroy ends by posting a
 * PostDestroyTask on the main handler.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.ActivityClassFilter;

import app.util.codec.Base64Decryptor;
import app.util.codec.StringDecryptor;

import com.vivo.unionsdk.utils.Logger;

/**
 * Activity 生命周期监听器
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public final UnionSdkCore manager;

    public ActivityLifecycleListener(UnionSdkCore manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        UnionSdkCore.setActivityResumed(manager, false);
        UnionSdkCore.getLiveActivities(manager).add(activity);

        // Only app types 0 and 1 touch the assist view, and only when it already reports
        // isShowing; show() is then called again after the new activity has been added to the live
        // list.
        if (UnionSdkCore.getAppType(manager) == 0 || UnionSdkCore.getAppType(manager) == 1) {
            if (UnionSdkCore.getAssistView(manager).isShowing()) {
                UnionSdkCore.getAssistView(manager).show();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        UnionSdkCore.setActivityResumed(manager, false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String className = StringDecryptor.decryptString(new byte[]{}, 30) +
                activity.getClass().getCanonicalName();
        Logger.logError(Base64Decryptor.decryptString(new byte[]{}, 77), className);

        // Resumes whose canonical class name ActivityClassFilter rejects are only logged: the
        // activity does not become current and the resumed flag stays false, as earlier callbacks
        // left it.
        if (ActivityClassFilter.accepts(activity.getClass().getCanonicalName())) {
            UnionSdkCore.setCurrentActivity(manager, activity);
            UnionSdkCore.setActivityResumed(manager, true);
            UnionSdkCore.onActivityResumed(manager, activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        UnionSdkCore.setActivityResumed(manager, false);
        UnionSdkCore.onActivityDestroyed(manager, activity, 200,
                StringDecryptor.decryptString(new byte[]{}, 34));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        UnionSdkCore.setActivityResumed(manager, false);
        UnionSdkCore.onActivityDestroyed(manager, activity, 0,
                StringDecryptor.decryptString(new byte[]{}, 88));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        UnionSdkCore.setActivityResumed(manager, false);

        // The slot is cleared only if it still points at this activity, because another activity
        // resumed since then may already own it.
        if (UnionSdkCore.getCurrentActivity(manager) == activity) {
            UnionSdkCore.setCurrentActivity(manager, null);
        }

        UnionSdkCore.onActivityDestroyed(manager, activity, 0,
                StringDecryptor.decryptString(new byte[]{}, 255));

        // Account callbacks are dropped by the activity's canonical class name, and the null check
        // lets the collection be absent.
        if (UnionSdkCore.getAccountCallbacks(manager) != null) {
            UnionSdkCore.getAccountCallbacks(manager).remove(activity.getClass().getCanonicalName());
        }

        UnionSdkCore.getLiveActivities(manager).remove(activity);

        // This is posted after the live list has dropped the activity, so the PostDestroyTask,
        // which holds this listener, runs 200 ms later against the updated list.
        UnionSdkCore.getMainHandler(manager).postDelayed(new PostDestroyTask(this), 200);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        UnionSdkCore.setActivityResumed(manager, false);
    }
}
