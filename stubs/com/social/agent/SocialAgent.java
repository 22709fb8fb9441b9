// Stand-in for a platform's social agent (the sign-in and share SDK that hidden config would name): sign-in and
// share services are not rebuilt. It answers login, share, invite and user info with the values it was given.
package com.social.agent;

import android.content.Context;

import com.app.plugin.PluginBase;

import app.lifecycle2.DataListener;
import app.lifecycle2.StatsData;

import java.util.HashMap;

public class SocialAgent extends PluginBase {
    public static final int TYPE = 1;
    private final HashMap<String, String> userInfo = new HashMap<>();
    private boolean loggedIn;

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public void runOnInit(Context context, Runnable done) {
        done.run();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isReady() {
        return loggedIn;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public Boolean isAutoStart() {
        return false;
    }

    @Override
    public void attach(DataListener listener) {
        loggedIn = true;
        listener.onDataReady(getConfig());
    }

    @Override
    public void onRequest(int loginType, DataListener listener) {
        attach(listener);
    }

    @Override
    public void release() {
        loggedIn = false;
    }

    @Override
    public void detach(DataListener listener) {
        listener.onDataReady(getSession());
    }

    @Override
    public void start(DataListener listener, int kind) {
        listener.onDataReady(getSession());
    }

    @Override
    public void onParamsReady(HashMap<String, String> info) {
        userInfo.putAll(info);
    }

    @Override
    public StatsData getConfig() {
        return new StatsData("login", userInfo);
    }

    @Override
    public StatsData getSession() {
        return new StatsData("user", userInfo);
    }

    @Override
    public void loadWithParams(HashMap<String, String> shareData, DataListener listener) {
        listener.onDataReady(new StatsData("share", shareData));
    }

    @Override
    public void prepare(HashMap<String, String> inviteData, DataListener listener) {
        listener.onDataReady(new StatsData("invite", inviteData));
    }

    @Override
    public void onPermissionResult(int requestCode, String[] permissions, String successHint, String regainHint,
                                   DataListener listener) {
        listener.onDataReady(new StatsData("ask", userInfo));
    }

    @Override
    public void onNotify(String userName, String path) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onEvent(String toolName, String image, DataListener listener) {
        listener.onDataReady(null);
    }
}
