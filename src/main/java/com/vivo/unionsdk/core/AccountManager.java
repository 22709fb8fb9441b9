/*
 * Holds the process-wide account state: the current PluginDetail, a login flag per activity and an
 * account callback per activity, each keyed by the activity's canonical class name. init must run
 * first, because it captures the application context, package name and app type and registers an
 * ActivityLifecycleTracker, which reaches the private fields through the static accessors. When a
 * login outcome arrives, dispatchLoginResult writes a logged-in flag to the default shared
 * preferences, then notifies each non-null registered callback and reports the event.
 * storeCacheUserInfo records the account and the per-activity flag that hasLoggedInAccount reads.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import com.vivo.sdkplugin.config.PluginDetail;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 账号管理
 */
public class AccountManager {

    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls still
     * produce a single instance.
     */
    private static AccountManager instance;

    private PluginDetail account;

    private Context context;

    private String packageName;
    private int appType;

    private boolean loginPending = false;

    /**
     * Stays null until the first registerCallback, which is why dispatchLoginResult checks for
     * null before iterating.
     */
    private HashMap callbacks;
    /**
     * Maps an activity's canonical class name, or the package name when no activity is tracked, to
     * a Boolean telling whether a non-null account was stored for it.
     */
    private HashMap loginStates = new HashMap();

    /**
     * Set by the lifecycle tracker through setActivity; it is preferred over the caller's activity
     * in openWebUrl and chooses the loginStates key in storeCacheUserInfo.
     */
    private Activity activity = null;

    // Accessors used by ActivityLifecycleTracker
    public static Activity getActivity(AccountManager manager) {
        return manager.activity;
    }

    public static HashMap getCallbacks(AccountManager manager) {
        return manager.callbacks;
    }

    /**
     * Returns the assigned value so that the caller can use the assignment as an expression.
     */
    public static Activity setActivity(AccountManager manager, Activity activity) {
        manager.activity = activity;
        return activity;
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public static HashMap getLoginStates(AccountManager manager) {
        return manager.loginStates;
    }

    public static boolean setLoginPending(AccountManager manager, boolean pending) {
        manager.loginPending = pending;
        return pending;
    }

    public boolean hasLoggedInAccount() {
        // The argument autoboxes to Boolean.TRUE, so the result is true as soon as any key holds a
        // stored non-null account.
        return loginStates.containsValue(true);
    }

    /**
     * A result of 0 and any value other than 2 pick different status strings, while 2 leaves the
     * status null. The three entries are then reported together with the app type and package name
     * captured in init.
     */
    private void reportLoginEvent(int loginResult, String pluginName, String pluginId) {
        String result = null;
        if (loginResult == 0) {
            result = XorDecoder.decode(new byte[]{}, 197);
        } else if (loginResult != 2) {
            result = Base64Decryptor.decryptString(new byte[]{}, 106);
        }
        HashMap<String, String> extraValue = new HashMap<>();
        extraValue.put(XorDecoder.decode(new byte[]{}, 245), Base64Decryptor.decryptString(new byte[]{}, 16));
        extraValue.put(XorDecoder.decode(new byte[]{}, 216), result);
        extraValue.put(XorDecoder.decode(new byte[]{}, 120), XorDecoder.decode(new byte[]{}, 73));
        ReportUtils.putReportExtended(extraValue, context, appType, packageName, pluginName, pluginId);
    }

    private void registerActivityCallbacks(Application application) {
        // The tracker gets this manager so that it can update activity and read callbacks through
        // the static accessors.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    public PluginDetail getAccount() {
        return account;
    }

    /**
     * 账号登录信息
     */
    public void dispatchLoginResult(int loginResult, PluginDetail account, int errors) {
        String u;
        // The preference write is skipped if init has not run yet; commit writes synchronously, so
        // the flag can be read back right away.
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Uses the same condition as the login branch below, so the stored flag matches the
            // callback that fires.
            boolean loggedIn = loginResult == 0 && account != null;
            sharedPreferences.edit().putBoolean(Base64Decryptor.decryptString(new byte[]{}, 40), loggedIn).commit();
        }
        if (callbacks != null) {
            // HashMap iteration order is unspecified, so callbacks are not notified in
            // registration order.
            for (Map.Entry entry : (Set<Map.Entry>) callbacks.entrySet()) {
                VivoAccountCallback value = (VivoAccountCallback) entry.getValue();
                if (value != null) {
                    u = XorDecoder.decode(new byte[]{}, 60);
                    // getCanonicalName returns null for anonymous and local classes, so a key can
                    // be null, and then its log line is skipped.
                    if (entry.getKey() != null && (entry.getKey() instanceof String)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(Base64Decryptor.decryptString(new byte[]{}, 198));
                        stringBuilder.append((String) entry.getKey());
                        Logger.i(u, stringBuilder.toString());
                    }
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(Base64Decryptor.decryptString(new byte[]{}, 184));
                    stringBuilder2.append(value.toString());
                    Logger.i(Base64Decryptor.decryptString(new byte[]{}, 136), stringBuilder2.toString());
                    // The outcome splits three ways. Result 0 with an account calls login with its
                    // download URL, id and label. Result 2 calls logout with errors. Anything else
                    // calls cancel, including result 0 with a null account, which is then reported
                    // with null names.
                    if (loginResult == 0 && account != null) {
                        value.onVivoAccountLogin(account.getDownloadUrl(), account.getId(), account.getLabel());
                        // The report is sent once per callback, so two registered callbacks report
                        // the same login twice.
                        reportLoginEvent(loginResult, account.getDisplayName(), account.getId());
                    } else if (loginResult == 2) {
                        value.onVivoAccountLogout(errors);
                    } else {
                        value.onVivoAccountLoginCancel();
                        reportLoginEvent(loginResult, null, null);
                    }
                }
            }
        }
    }

    /**
     * A null activity is ignored. A second registration from the same activity class replaces the
     * first, since the key is the class name. A null callback can be stored but is skipped on
     * dispatch.
     */
    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity != null) {
            if (callbacks == null) {
                callbacks = new HashMap();
            }
            callbacks.put(activity.getClass().getCanonicalName(), callback);
        }
    }

    public void openWebUrl(Activity activity, String url, int errorCode) {
        if (URLUtil.isNetworkUrl(url)) {
            HashMap<String, String> params = new HashMap();
            params.put(XorDecoder.decode(new byte[]{}, 215), String.valueOf(1001));
            params.put(Base64Decryptor.decryptString(new byte[]{}, 166), url);
            params.put(Base64Decryptor.decryptString(new byte[]{}, 195), String.valueOf(errorCode));
            // The tracked activity is preferred for the jump, but the package name still comes
            // from the caller's activity, so that argument must be non-null.
            Activity activity2 = AccountManager.this.activity == null ? activity : AccountManager.this.activity;
            String packageName = activity.getPackageName();
            JumpUtils.jumpToClientActivity(activity2, Base64Decryptor.decryptString(new byte[]{}, 36), packageName, params);
        }
    }

    public void init(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        // Only the first call initialises. Later calls log a warning and keep the first context,
        // package name and app type, so the lifecycle tracker is registered once.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            packageName = this.context.getPackageName();
            appType = configInfo.getAppType();
            StringBuilder builder = new StringBuilder();
            builder.append(XorDecoder.decode(new byte[]{}, 11));
            builder.append(packageName);
            builder.append(XorDecoder.decode(new byte[]{}, 61));
            builder.append(appType);
            Logger.d(XorDecoder.decode(new byte[]{}, 49), builder.toString());
            // The cast relies on getApplicationContext returning the Application instance.
            registerActivityCallbacks((Application) this.context);
        } else {
            Logger.w(Base64Decryptor.decryptString(new byte[]{}, 204), XorDecoder.decode(new byte[]{}, 90));
        }
    }

    public void setAccount(PluginDetail account) {
        this.account = account;
    }

    public void setToken(String token) {
        // The token is discarded when no account has been set.
        if (account != null) {
            account.setToken(token);
        }
    }

    // keeps the account signed in on the web page, as signed in for the current activity
    public void storeCacheUserInfo(PluginDetail account) {
        setAccount(account);
        // A null account stores false for this key, and hasLoggedInAccount still returns true if
        // another key holds true.
        loginStates.put(activity != null ? activity.getClass().getCanonicalName() : packageName, account != null);
    }

    public void reportError(String errorMessage) {
        String status;
        // A null or empty message and a non-empty one choose different status strings; the message
        // text itself is not reported.
        if (TextUtils.isEmpty(errorMessage)) {
            status = XorDecoder.decode(new byte[]{}, 111);
        } else {
            status = XorDecoder.decode(new byte[]{}, 110);
        }
        ReportUtils.reportEvent(context, XorDecoder.decode(new byte[]{}, 87), new String[]{status});
    }
}
