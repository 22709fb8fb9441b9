package ads.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import app.common.DebugFlags;
import app.remote.config.SimpleXmlMap;

import java.lang.ref.WeakReference;

/**
 * The app's bootstrap: the Application and its Context, the activity in front, privacy consent, the inited and
 * log flags, app key, channel and secondary info, and the status reports that the other parts ask for.
 */
public final class SdkBootstrap implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "SdkBootstrap";
    private static final String PREFS = "sdk_bootstrap";
    private static final String KEY_PRIVACY = "agreed_privacy";
    private static final SdkBootstrap INSTANCE = new SdkBootstrap();

    private Application application;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private volatile boolean inited;
    private String appKey;
    private String channelInfo;
    private SimpleXmlMap secondaryInfo;
    private boolean installReportEnabled;

    public static SdkBootstrap obtain() {
        return INSTANCE;
    }

    /** Called by the Application in attachBaseContext, before any other part runs. */
    public void setup(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Activity getActivity() {
        return currentActivity.get();
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    private SharedPreferences prefs() {
        return application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isAgreedPrivacy() {
        return application != null && prefs().getBoolean(KEY_PRIVACY, false);
    }

    public void setAgreedPrivacy(boolean agreed) {
        prefs().edit().putBoolean(KEY_PRIVACY, agreed).apply();
    }

    public boolean isInited() {
        return inited;
    }

    /** The start has run every part: from now on the parts may retry what they deferred. */
    public void markReady() {
        inited = true;
    }

    public void setLogEnabled(boolean enabled) {
        DebugFlags.enabled = enabled;
    }

    public String getAppKey() {
        return appKey;
    }

    public Object getChannelInfo() {
        return channelInfo;
    }

    public SimpleXmlMap getSecondaryInfo() {
        return secondaryInfo;
    }

    public boolean isInstallReportEnabled() {
        return installReportEnabled;
    }

    /** A status that the device checks raise (0 no id, 1 no cached result, 5 no milestone), once each. */
    public void reportIfNeeded(int status) {
        if (prefs().getBoolean("status_" + status, false)) {
            return;
        }
        prefs().edit().putBoolean("status_" + status, true).apply();
        Log.i(TAG, "status " + status);
    }

    /** Keeps a value that the report server hands back, under its table and key. */
    public void recordEvent(String table, String key, int value) {
        prefs().edit().putInt(table + "/" + key, value).apply();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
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
        if (currentActivity.get() == activity) {
            currentActivity.clear();
        }
    }
}
