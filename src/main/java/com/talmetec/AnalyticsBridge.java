/*
 * Adapts AnalyticsApi callbacks to the EventTracker singleton. Application startup calls reach it
 * first: attach initializes the tracker with the Application, and create records the first launch.
 * After that, init flushes pending data, activity resume and pause mark page start and end, and
 * create and destroy refresh timestamps and stop the timer. Named events pass through the event
 * overloads into trackEvents, and level callbacks become reportStatus calls with codes 0, 1 and
 * -1.
 */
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
    /**
     * This is static, so code without an AnalyticsBridge instance can report through the same
     * tracker.
     */
    public static void trackEvents(String event, Map<String, Object> params) {
        EventTracker.getInstance().reportEvent(event, params);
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
    public void bonus(double coin, int trigger) {
    }

    @Override
    public void bonus(String item, int number, double price, int trigger) {
    }

    @Override
    public void buy(String item, int number, double price) {
    }

    @Override
    public void event(Context context, String event) {
        // A single-argument event is sent as a labelled event with an empty label, which produces
        // an empty parameter map.
        event(context, event, "");
    }

    @Override
    public void event(Context context, String event, String label) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // The label is stored under the event name itself. For example, event "level" with
            // label "3" sends {level=3}, while a null or empty label sends no parameters.
            if (!TextUtils.isEmpty(label)) {
                params.put(event, label);
            }
            // Each exception from building or sending the event is caught and printed, so
            // analytics failures never reach the caller.
            event(context, event, params);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String event, HashMap<String, String> params) {
        try {
            HashMap<String, Object> values = new HashMap<>();
            // The values are copied into an Object-valued map as trackEvents requires. A null
            // params map makes putAll throw a NullPointerException, which the catch below absorbs,
            // so nothing is sent.
            values.putAll(params);
            trackEvents(event, values);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void eventValue(Context context, String event, HashMap<String, String> params, int value) {
    }

    @Override
    public void failLevel(String level, String info) {
        // A failed level reports status -1. Finishing a level reports 1 and starting one reports 0
        // with an empty info string, all through reportStatus.
        EventTracker.getInstance().reportStatus(-1, level, info);
    }

    @Override
    public void finishLevel(String level, String info) {
        EventTracker.getInstance().reportStatus(1, level, info);
    }

    @Override
    public boolean init(Context context) {
        // Always reports success; this only flushes whatever the tracker has queued.
        EventTracker.getInstance().flushPending();
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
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
        // Pairs with onPageStart in onResume, so each visible span of an activity is bracketed by
        // one start and one end call.
        EventTracker.getInstance().onPageEnd(activity);
    }

    @Override
    public void onResume(Activity activity) {
        EventTracker.getInstance().onPageStart(activity);
    }

    @Override
    public void pay(double money, double coin, int source) {
    }

    @Override
    public void pay(double money, String item, int number, double price, int source) {
    }

    @Override
    public void profileSignIn(String userId) {
    }

    @Override
    public void profileSignIn(String provider, String userId) {
    }

    @Override
    public void profileSignOff() {
    }

    @Override
    public void setAccountId(String accountId) {
        // The account id is stored as the tracker's session id.
        EventTracker.getInstance().saveSessionId(accountId);
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void setPlayerLevel(int level) {
    }

    @Override
    public void startLevel(String level) {
        EventTracker.getInstance().reportStatus(0, level, "");
    }

    @Override
    public void trackCommonParameter(Map<String, Object> params) {
        EventTracker.getInstance().setGlobalParams(params);
    }

    @Override
    public void trackCustomParameter(String params) {
        // The custom parameter string is stored as the tracker's channel id.
        EventTracker.getInstance().setChannelId(params);
    }

    @Override
    public void use(String item, int number, double price) {
    }
}
