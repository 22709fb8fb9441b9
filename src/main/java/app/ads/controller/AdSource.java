package app.ads.controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * An ad source that AdController loads by class name from the ad config: it loads, opens, checks and closes
 * the game's ads and follows the app's lifecycle.
 */
public abstract class AdSource {
    protected Activity activity;

    public boolean init(Activity activity) {
        this.activity = activity;
        return true;
    }

    public abstract String getName();

    public abstract void loadAdSource(ConfigData config);

    public abstract void loadAD(AdInfo adInfo);

    public abstract void checkAD(AdInfo adInfo);

    public abstract void closeAD(AdInfo adInfo);

    public abstract void openAD(AdInfo adInfo, ActivityHost host);

    public abstract void clearTimeOutAd(AdInfo adInfo);

    public abstract boolean onBackPressed();

    public abstract void openSplash(String channel, String pid, String content, String title);

    public void applicationAttachBaseContext(Application application, Context base) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
