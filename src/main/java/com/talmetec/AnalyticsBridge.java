package com.talmetec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.analytics.bridge.AnalyticsApi;
import app.analytics.device.json.EventTracker;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class AnalyticsBridge extends AnalyticsApi {
    public static void trackEvents(String str, Map<String, Object> map) {
        EventTracker.getInstance().reportEvent(str, map);
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
        EventTracker.getInstance().init(application);
    }

    @Override
    public void applicationOnCreate(Application application) {
        EventTracker.getInstance().recordFirstLaunch();
    }

    @Override
    public void bonus(double d, int i) {
    }

    @Override
    public void bonus(String str, int i, double d, int i2) {
    }

    @Override
    public void buy(String str, int i, double d) {
    }

    @Override
    public void event(Context context, String str) {
        event(context, str, "");
    }

    @Override
    public void event(Context context, String str, String str2) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            if (!TextUtils.isEmpty(str2)) {
                hashMap.put(str, str2);
            }
            event(context, str, hashMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String str, HashMap<String, String> hashMap) {
        try {
            HashMap<String, Object> hashMap2 = new HashMap<>();
            hashMap2.putAll(hashMap);
            trackEvents(str, hashMap2);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void eventValue(Context context, String str, HashMap<String, String> hashMap, int i) {
    }

    @Override
    public void failLevel(String str, String str2) {
        EventTracker.getInstance().reportStatus(-1, str, str2);
    }

    @Override
    public void finishLevel(String str, String str2) {
        EventTracker.getInstance().reportStatus(1, str, str2);
    }

    @Override
    public boolean init(Context context) {
        EventTracker.getInstance().flushPending();
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
    }

    @Override
    public void onCreate(Activity activity) {
        EventTracker.getInstance().updateTimestamps();
    }

    @Override
    public void onDestroy(Activity activity) {
        EventTracker.getInstance().stopTimer();
    }

    @Override
    public void onPause(Activity activity) {
        EventTracker.getInstance().onPageEnd(activity);
    }

    @Override
    public void onResume(Activity activity) {
        EventTracker.getInstance().onPageStart(activity);
    }

    @Override
    public void pay(double d, double d2, int i) {
    }

    @Override
    public void pay(double d, String str, int i, double d2, int i2) {
    }

    @Override
    public void profileSignIn(String str) {
    }

    @Override
    public void profileSignIn(String str, String str2) {
    }

    @Override
    public void profileSignOff() {
    }

    @Override
    public void setAccountId(String str) {
        EventTracker.getInstance().saveSessionId(str);
    }

    @Override
    public void setDebugMode(boolean z) {
    }

    @Override
    public void setOpenGLContext(GL10 gl10) {
    }

    @Override
    public void setPlayerLevel(int i) {
    }

    @Override
    public void startLevel(String str) {
        EventTracker.getInstance().reportStatus(0, str, "");
    }

    @Override
    public void trackCommonParameter(Map<String, Object> map) {
        EventTracker.getInstance().setGlobalParams(map);
    }

    @Override
    public void trackCustomParameter(String str) {
        EventTracker.getInstance().setChannelId(str);
    }

    @Override
    public void use(String str, int i, double d) {
    }
}
