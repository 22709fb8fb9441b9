package app.ads.controller;

import android.app.Activity;

import ads.bootstrap.SdkBootstrap;

/** Where the ad controller turns for the activity in front and reports ads that timed out. */
public final class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();

    public static MessageManager obtainInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return SdkBootstrap.obtain().getCurrentActivity();
    }

    public void notifyTimeout(AdInfo info) {
        AdInfo.reportEvent("MessageManager", AdInfo.AdRequestType.FAIL, "timeout " + info.getEventMessage());
    }
}
