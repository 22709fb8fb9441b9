package com.app.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.lifecycle2.DataListener;
import app.lifecycle2.StatsData;

import java.util.HashMap;

/**
 * A social agent (sign-in and share service of one platform) that SocialAgentManager loads: login, share,
 * invite and user info, answered through DataListener, and the activity's lifecycle.
 */
public abstract class PluginBase {
    /** The platform this agent serves. */
    public abstract int getType();

    /** Calls done once the agent is ready to serve. */
    public abstract void runOnInit(Context context, Runnable done);

    public abstract boolean isEnabled();

    public abstract boolean isReady();

    public abstract boolean isSupported();

    public abstract Boolean isAutoStart();

    /** Login. */
    public abstract void attach(DataListener listener);

    /** Login of the given type. */
    public abstract void onRequest(int loginType, DataListener listener);

    /** Logout. */
    public abstract void release();

    /** User info, as refreshed from the platform. */
    public abstract void detach(DataListener listener);

    /** User info of the given kind. */
    public abstract void start(DataListener listener, int kind);

    public abstract void onParamsReady(HashMap<String, String> userInfo);

    /** The login result. */
    public abstract StatsData getConfig();

    /** The user's info. */
    public abstract StatsData getSession();

    /** Share. */
    public abstract void loadWithParams(HashMap<String, String> shareData, DataListener listener);

    /** Invite. */
    public abstract void prepare(HashMap<String, String> inviteData, DataListener listener);

    public abstract void onPermissionResult(int requestCode, String[] permissions, String successHint,
                                            String regainHint, DataListener listener);

    /** Opens a mini program. */
    public abstract void onNotify(String userName, String path);

    /** Opens the platform's application. */
    public abstract void onReset();

    /** Opens a customer-service tool. */
    public abstract void onEvent(String toolName, String image, DataListener listener);

    public void onActivityCreate(Activity activity, Bundle state) {
    }

    public void onActivityStart(Activity activity) {
    }

    public void onActivityRestart(Activity activity) {
    }

    public void onActivityResume(Activity activity) {
    }

    public void onActivityPause(Activity activity) {
    }

    public void onActivityStop(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onConfigChanged(Activity activity, Configuration configuration) {
    }
}
