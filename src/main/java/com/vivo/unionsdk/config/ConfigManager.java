/*
 * Keeps one process-wide config store and refreshes it from a server at most once per interval.
 * init must run first to set the context, storage, listener list and main-thread handler. load
 * decides whether to fetch, fetchConfig builds the request and sets the loading flag, and
 * ConfigLoadCallback saves the result, clears the flag and posts a ScheduledRefresh. The static
 * accessors give that callback access to the manager's private state.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.core.CookieSyncer;
import com.vivo.unionsdk.net.HttpClient;
import com.vivo.unionsdk.utils.ConfigUtils;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 配置管理类
 */
public class ConfigManager {

    /**
     * One minute in milliseconds; multiplying the stored interval by it turns minutes into
     * milliseconds.
     */
    private static long timeoutMillis = DateUtils.MINUTE_IN_MILLIS;
    /**
     * Interval in minutes used when storage holds none, so by default the refresh runs at most
     * every 60 × 1 min = 1 hour.
     */
    private static long defaultInterval = 60L;
    private ConfigStorage storage;
    private Context context;
    /**
     * Bound to the main looper in init, so each ScheduledRefresh runs on the main thread whichever
     * thread calls load.
     */
    private Handler handler;
    private boolean loading;
    /**
     * Holds the LoadCallbacks passed to load; init makes it a Vector, so each add and read is
     * synchronized.
     */
    private List listeners;

    private ConfigManager() {
    }

    private void scheduleLoad() {
        handler.post(new ScheduledRefresh(this));
    }

    public static void triggerLoad(ConfigManager manager) {
        manager.scheduleLoad();
    }

    public static ConfigStorage getStorage(ConfigManager manager) {
        return manager.storage;
    }

    public static Context getContext(ConfigManager manager) {
        return manager.context;
    }

    public static List getListeners(ConfigManager manager) {
        return manager.listeners;
    }

    /**
     * Returns the stored value so that a caller can set and test it in one expression.
     */
    public static boolean setLoading(ConfigManager manager, boolean value) {
        manager.loading = value;
        return value;
    }

    /**
     * Sets loading before the request goes out; only ConfigLoadCallback clears it again. The
     * caller name and a token are always sent, while other values depend on the Android version
     * and a preference flag.
     */
    private void fetchConfig(String caller) {
        loading = true;
        Map<String, String> paramMap = new HashMap();
        paramMap.put(Base64Decryptor.decryptString(new byte[]{}, 200), Base64Decryptor.decryptString(new byte[]{}, 170));
        paramMap.put(Base64Decryptor.decryptString(new byte[]{}, 147), caller);
        paramMap.put(XorDecoder.decode(new byte[]{}, 149), XorDecoder.decode(new byte[]{}, 244));
        // On Android 10 (API 29) and above, three stored values are added, each sent as an empty
        // string when absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConfigStorage configStorage = new ConfigStorage(context);
            String firstValue = configStorage.getString(XorDecoder.decode(new byte[]{}, 178), "");
            paramMap.put(XorDecoder.decode(new byte[]{}, 188), firstValue);
            String secondValue = configStorage.getString(XorDecoder.decode(new byte[]{}, 174), "");
            paramMap.put(XorDecoder.decode(new byte[]{}, 34), secondValue);
            String thirdValue = configStorage.getString(XorDecoder.decode(new byte[]{}, 223), "");
            paramMap.put(XorDecoder.decode(new byte[]{}, 136), thirdValue);
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        boolean enabled = sp.getBoolean(XorDecoder.decode(new byte[]{}, 129), false);
        // The encoded identifier from ConfigUtils is sent only when this default-preferences flag
        // is true; it defaults to false.
        if (enabled) {
            String encodedId = SdkConstants.encode(ConfigUtils.getIdentifier(context));
            paramMap.put(XorDecoder.decode(new byte[]{}, 49), encodedId);
        }
        String token = CookieSyncer.initialize(context).getToken();
        paramMap.put(Base64Decryptor.decryptString(new byte[]{}, 157), token);
        HttpClient.request(SdkConstants.CONFIG_URL, paramMap, new ConfigLoadCallback(this), new ConfigParser(context));
    }

    /**
     * 单例模式
     */
    public static class Holder {
        /**
         * Holder idiom: the JVM creates INSTANCE once, thread-safely, when Holder is first used,
         * so getInstance needs no lock.
         */
        private static final ConfigManager INSTANCE = new ConfigManager();

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Only valid after init; before it, storage is null.
     */
    public String getString(String key, String defaultValue) {
        return this.storage.getString(key, defaultValue);
    }

    /**
     * Keeps the application context so that the long-lived singleton holds no shorter-lived one;
     * calling init again replaces the listener list and drops registered callbacks.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.storage = new ConfigStorage(this.context);
        this.listeners = new Vector();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void load(String caller, ConfigManager.LoadCallback callback) {
        String msg = XorDecoder.decode(new byte[]{}, 35) + caller;
        Logger.d(Base64Decryptor.decryptString(new byte[]{}, 14), msg);
        if (callback != null) {
            this.listeners.add(callback);
        }

        // The stored caller list is matched as a plain substring, so a caller found anywhere in it
        // is skipped; an empty caller never skips here.
        String fetchedConfigs = this.storage.getString(Base64Decryptor.decryptString(new byte[]{}, 84), "");
        boolean skip = false;
        if (!TextUtils.isEmpty(caller) && fetchedConfigs.contains(caller)) {
            Logger.d(Base64Decryptor.decryptString(new byte[]{}, 73), XorDecoder.decode(new byte[]{}, 34));
            skip = true;
        }

        // When this is 0, the sum below is just the interval, far below the current epoch time, so
        // the fetch goes ahead.
        long lastLoadTimestamp = ChannelPrefs.getInstance(this.context).getLastConfigTime();

        try {
            // The stored interval is in minutes; for example, "30" gives 30 × 60000 = 1,800,000
            // ms. A non-numeric value throws, is logged, and leaves skip as the caller check set
            // it.
            long intervalMinutes = Integer.parseInt(this.storage.getString(Base64Decryptor.decryptString(new byte[]{}, 209), String.valueOf(defaultInterval)));
            long intervalMillis = intervalMinutes * timeoutMillis;
            Logger.d(Base64Decryptor.decryptString(new byte[]{}, 172), XorDecoder.decode(new byte[]{}, 113) + intervalMillis);
            Logger.d(Base64Decryptor.decryptString(new byte[]{}, 28), XorDecoder.decode(new byte[]{}, 114) + lastLoadTimestamp);
            Logger.d(XorDecoder.decode(new byte[]{}, 207), Base64Decryptor.decryptString(new byte[]{}, 176) + System.currentTimeMillis());
            // 距上次拉取未超过刷新间隔时不再请求
            if (intervalMillis + lastLoadTimestamp > System.currentTimeMillis()) {
                skip = true;
            }
        } catch (Exception e) {
            Logger.e(Base64Decryptor.decryptString(new byte[]{}, 10), XorDecoder.decode(new byte[]{}, 105) + e);
        }

        // A skipped load still posts a ScheduledRefresh at once. A real fetch posts one up front
        // only when an earlier fetch time exists, and ConfigLoadCallback posts another when the
        // request ends.
        if (skip) {
            scheduleLoad();
        } else {
            if (lastLoadTimestamp != 0L) {
                scheduleLoad();
            }
            fetchConfig(caller);
        }
    }


    public interface LoadCallback {
        void onFinished();
    }
}
