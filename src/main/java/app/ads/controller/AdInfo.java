/*
 * Holds one ad's settings as strings (params, filled from a flat JSON object, a map or another
 * AdInfo), plus local extras that win over params when read through getExtra and getValue. Typed
 * getters parse params on each call and fall back to a default. An int state moves through
 * loading, ready, shown and done or error, mostly set without checking the state before. Every
 * event only goes to the debug log, with the params as JSON for its message. The load callback
 * hears of success or failure, and the close callback is told once when the ad closes. Most other
 * methods just hand over to one of these steps.
 */
package app.ads.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.commonsdk.statistics.common.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import ads.bootstrap.SdkBootstrap;
import app.ads.core.nativead.AdRequest;
import app.ads.core.nativead.NativeAdData;

/**
 * One ad as the game hands it over (a flat JSON object or a map of strings): the raw params, a few
 * local extras, the ad's state and the callbacks of whoever loads and shows it.
 */
public class AdInfo {

    private static final String TAG = "AdInfo";

    /**
     * These two states are public so that outside code can compare them with getState(). States 0
     * to 5 below are private to this class.
     */
    public static final int STATE_DONE = 6;
    public static final int STATE_ERROR = 7;

    public static final int SOURCE_TYPE_PRIMARY = 1;

    /**
     * The mark methods set these values directly. Only onShown and onClosed skip a repeat, and
     * markTimedOut does nothing after cancelTimeout.
     */
    private static final int STATE_NEW = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOADED = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_OPENING = 4;
    private static final int STATE_SHOWN = 5;

    /**
     * Keys into params. Every value there is a string, even for numbers and flags.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_TYPE = "type";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_POSITION_ID = "positionId";
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_POSITION = "position";
    private static final String KEY_CONTAINER = "container";
    private static final String KEY_OPEN_TYPE = "openType";
    private static final String KEY_STYLE = "style";
    private static final String KEY_STATUS = "status";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_PRICE = "price";
    private static final String KEY_TAG = "tag";
    private static final String KEY_RETRY = "retry";
    private static final String KEY_BIDDING = "bidding";
    private static final String KEY_REPORT = "report";

    /**
     * Only labels a logged event. reportEvent writes it to the debug log and nothing more.
     */
    public enum AdRequestType {
        LOAD, READY, SHOW, CLICK, CLOSE, DISMISS, FINISH, FAIL, FAILED, ERROR
    }

    /**
     * onSuccess receives the AdRequest given to onRequestReady. onError receives the ad type and
     * the error message, but not the code.
     */
    public interface LoadCallback {
        void onSuccess(NativeAdData nativeData);

        void onError(String adType, String errorMsg);
    }

    /** Told when the ad is closed. Implement either name: onClose() hands over to dismissView(). */
    public interface AdRequestCallback {
        default void onClose() {
            dismissView();
        }

        default void dismissView() {
        }
    }

    /**
     * The typed getters read params only. getExtra and getValue check extras first. For example,
     * with extras type=b and params type=a, getExtra("type") gives "b" but getType() gives "a".
     */
    private final HashMap<String, String> params = new HashMap<>();
    private final HashMap<String, String> extras = new HashMap<>();

    private int state = STATE_NEW;
    private boolean clicked;
    private boolean blocked;
    private boolean shown;
    /**
     * Set by cancelTimeout and release, and cleared only by resetFlags. While it is set,
     * markTimedOut leaves the state alone.
     */
    private boolean timeoutCancelled;
    private boolean adjustLayout;
    /**
     * -1 means no width has been set. setLayoutWidth stores a width and also turns adjustLayout
     * on.
     */
    private int layoutWidth = -1;
    private boolean singleImage;
    private boolean banner;

    /**
     * Never null: setFailure turns a null into "", and clearError resets both to "".
     */
    private String errorCode = "";
    private String errorMessage = "";

    private LoadCallback loadCallback;
    private AdRequestCallback closeCallback;

    public AdInfo() {
    }

    /**
     * A null map leaves params empty, so getId() returns -1.
     */
    public AdInfo(HashMap<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    // ---------------------------------------------------------------- events

    public static void reportEvent(String tag, AdRequestType type, String message) {
        // Writes the event type and message to the debug log only.
        LogUtil.debug(tag, type + " " + message);
    }

    public static void trackEvent(String tag, AdRequestType type, String message) {
        reportEvent(tag, type, message);
    }

    private void event(AdRequestType type) {
        // The message is the params map serialized as a JSON object. Extras are left out.
        reportEvent(TAG, type, getEventMessage());
    }

    // ---------------------------------------------------------------- data

    public boolean loadJson(String json) {
        // Null or empty input, or JSON that fails to parse, returns false and leaves params as
        // they were. Otherwise each key overwrites the same key in params, and other keys stay.
        // Values are stored as strings, so {"id":3} stores "3".
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, object.optString(key));
            }
            return true;
        } catch (JSONException e) {
            Log.e(TAG, "bad ad json: " + e.getMessage());
            return false;
        }
    }

    public void updateFromMap(HashMap<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    public void update(AdInfo other) {
        // Updating from itself is skipped. The other ad's params and extras overwrite matching
        // keys; state, flags and callbacks are not copied.
        if (other != null && other != this) {
            params.putAll(other.params);
            extras.putAll(other.extras);
        }
    }

    public void copyFrom(AdInfo other) {
        update(other);
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public String getExtra(String key) {
        String value = extras.get(key);
        return value != null ? value : params.get(key);
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    private String getString(String key) {
        String value = params.get(key);
        return value != null ? value : "";
    }

    /**
     * Trims the value before parsing. A missing, empty or non-numeric value gives def: " 12 "
     * gives 12, and "12a" gives def.
     */
    private int getInt(String key, int def) {
        String value = params.get(key);
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Only "1" or "true" in any case counts as true. "yes", "0" or a missing key gives false.
     */
    private boolean getBoolean(String key) {
        String value = params.get(key);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public int getId() {
        // -1 when the id is missing or not a number. SplashAdController takes -1 to mean a splash
        // with no id.
        return getInt(KEY_ID, -1);
    }

    public int getAdId() {
        return getId();
    }

    public String getType() {
        return getString(KEY_TYPE);
    }

    public String getSourceName() {
        return getString(KEY_SOURCE);
    }

    public String getSource() {
        return getSourceName();
    }

    public String getPositionId() {
        return getString(KEY_POSITION_ID);
    }

    public String getPosId() {
        return getPositionId();
    }

    public String getPlacementId() {
        return getPositionId();
    }

    public String getBlockId() {
        return getPositionId();
    }

    public String getPlacement() {
        return getPositionId();
    }

    public String getAppId() {
        return getString(KEY_APP_ID);
    }

    public int getPosition() {
        return getInt(KEY_POSITION, 0);
    }

    public String getContainerName() {
        return getString(KEY_CONTAINER);
    }

    public String getOpenType() {
        return getString(KEY_OPEN_TYPE);
    }

    public int getStyle() {
        return getInt(KEY_STYLE, 0);
    }

    public String getStatus() {
        return getString(KEY_STATUS);
    }

    public String getChannelId() {
        return getString(KEY_CHANNEL);
    }

    public int getPrice() {
        return getInt(KEY_PRICE, 0);
    }

    public String getTag() {
        return getString(KEY_TAG);
    }

    public int getRetryCount() {
        return getInt(KEY_RETRY, 0);
    }

    public boolean isBidding() {
        return getBoolean(KEY_BIDDING);
    }

    public boolean isReportable() {
        return getBoolean(KEY_REPORT);
    }

    public String getEventMessage() {
        return new JSONObject(params).toString();
    }

    // ---------------------------------------------------------------- state

    public int getState() {
        return state;
    }

    public void setLoadCallback(LoadCallback callback) {
        loadCallback = callback;
    }

    public void setCloseCallback(AdRequestCallback callback) {
        closeCallback = callback;
    }

    public void setDismissListener(AdRequestCallback callback) {
        setCloseCallback(callback);
    }

    private void clearError() {
        errorCode = "";
        errorMessage = "";
    }

    /**
     * Clears the error and sets the state to loading. The click, shown and blocked flags are left
     * as they are.
     */
    public void prepare() {
        clearError();
        markLoading();
    }

    public void markLoading() {
        state = STATE_LOADING;
    }

    public void markLoaded() {
        state = STATE_LOADED;
    }

    public void markReady() {
        state = STATE_READY;
    }

    /**
     * The ready aliases below all come here: the state becomes ready and a READY event is logged.
     */
    public void onReady() {
        markReady();
        event(AdRequestType.READY);
    }

    public void onAdReady() {
        onReady();
    }

    public void notifyReady() {
        onReady();
    }

    public void onViewReady() {
        onReady();
    }

    /** The ad's native data is ready: hand it to the load callback. */
    public void onRequestReady(AdRequest request) {
        // The state is ready before the callback runs. The callback is kept, so a second call
        // reaches onSuccess again.
        onReady();
        LoadCallback callback = loadCallback;
        if (callback != null) {
            callback.onSuccess(request);
        }
    }

    public void attachRequest(AdRequest request) {
        onRequestReady(request);
    }

    /**
     * Resets the error and the click and shown flags, but not the state.
     */
    public void prepareOpen() {
        clearError();
        clicked = false;
        shown = false;
    }

    public void markOpening() {
        state = STATE_OPENING;
    }

    public void markShown() {
        state = STATE_SHOWN;
    }

    public void onShown() {
        // A repeat call while the state is shown logs nothing. From any other state, including
        // done, it marks shown and logs SHOW again.
        if (state == STATE_SHOWN) {
            return;
        }
        markShown();
        event(AdRequestType.SHOW);
    }

    public void onExposed() {
        onShown();
    }

    public void reportExposure() {
        onShown();
    }

    public void reportShow() {
        onShown();
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void markClicked() {
        clicked = true;
    }

    /**
     * Clicks are not deduplicated: two taps log two CLICK events.
     */
    public void onClicked() {
        markClicked();
        event(AdRequestType.CLICK);
    }

    public void onAdClicked() {
        onClicked();
    }

    public void recordClick() {
        onClicked();
    }

    public void reportClick() {
        onClicked();
    }

    public void recordAction(String action, String detail) {
        LogUtil.debug(TAG, action + " " + detail + " " + getId());
    }

    public void grantReward() {
        event(AdRequestType.FINISH);
    }

    public void reportDismiss() {
        // Logs DISMISS, then closes. CLOSE is logged only if the ad was not done already.
        event(AdRequestType.DISMISS);
        onClosed();
    }

    /** The ad is closed: done, and whoever showed it is told once. */
    public void onClosed() {
        // The state becomes done and the callback is cleared before it runs. So an onClosed
        // reached from inside onClose returns here, and the callback runs at most once per
        // setCloseCallback.
        if (state == STATE_DONE) {
            return;
        }
        state = STATE_DONE;
        event(AdRequestType.CLOSE);
        AdRequestCallback callback = closeCallback;
        closeCallback = null;
        if (callback != null) {
            callback.onClose();
        }
    }

    public void markClosed() {
        onClosed();
    }

    public void finish() {
        onClosed();
    }

    public void cancelTimeout() {
        timeoutCancelled = true;
    }

    public void markTimedOut() {
        // Without cancelTimeout, the state becomes error even if the ad was shown or done. No
        // error text is set and no event is logged.
        if (timeoutCancelled) {
            return;
        }
        state = STATE_ERROR;
    }

    /** The ad no longer needs its load callback nor its timeout. */
    public void release() {
        // The close callback stays, so a later onClosed still reaches it.
        cancelTimeout();
        loadCallback = null;
    }

    public void markBlocked() {
        blocked = true;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * Leaves the state, the error, both callbacks and the singleImage and banner flags as they
     * are.
     */
    public void resetFlags() {
        clicked = false;
        blocked = false;
        shown = false;
        timeoutCancelled = false;
        adjustLayout = false;
        layoutWidth = -1;
    }

    public void setLayoutWidth(int width) {
        layoutWidth = width;
        adjustLayout = true;
    }

    public boolean shouldAdjustLayout() {
        return adjustLayout;
    }

    public void useSingleImage() {
        singleImage = true;
    }

    public void useBanner() {
        banner = true;
    }

    /**
     * Clears both maps, so getId() then returns -1 and the string getters return "". The state and
     * flags are kept.
     */
    public void recycle() {
        loadCallback = null;
        closeCallback = null;
        params.clear();
        extras.clear();
    }

    // ---------------------------------------------------------------- errors

    public void setFailure(String code, String message) {
        // A null code or message is stored as "". The state becomes error, with no check of what
        // it was before.
        errorCode = code != null ? code : "";
        errorMessage = message != null ? message : "";
        state = STATE_ERROR;
        Log.e(TAG, "ad " + getId() + " (" + getType() + ") failed: " + errorCode + " " + errorMessage);
    }

    /**
     * Logs an ERROR event, then passes the type and message (not the code) to the load callback,
     * if one is still set.
     */
    public void reportFailure(String code, String message) {
        setFailure(code, message);
        event(AdRequestType.ERROR);
        LoadCallback callback = loadCallback;
        if (callback != null) {
            callback.onError(getType(), errorMessage);
        }
    }

    /** where: the step that failed; message: what went wrong; code and detail: the SDK's error, if any. */
    public void reportFailure(String where, String message, String code, String detail) {
        // Joins the non-empty parts in the order where, message, detail, with single spaces. The
        // code is passed separately. For example ("load", "timeout", "3", null) gives the message
        // "load timeout" with code "3".
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{where, message, detail}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(part);
            }
        }
        reportFailure(code, text.toString());
    }

    public void reportError(String where, String message, String code, String detail) {
        reportFailure(where, message, code, detail);
    }

    public void reportLoadError(String where, String message, String code, String detail) {
        reportFailure(where, message, code, detail);
    }

    public void reportShowError(String where, String message, String code, String detail) {
        reportFailure(where, message, code, detail);
    }

    public void reportFailed(String where, String message, String code, String detail) {
        reportFailure(where, message, code, detail);
    }

    public void reportLoadFailure(String code, String message) {
        reportFailure(code, message);
    }

    public void reportShowFailure(String code, String message) {
        reportFailure(code, message);
    }

    public void reportEmptyResult(String code, String message) {
        reportFailure(code, message);
    }

    public void onVideoError(String code, String message) {
        reportFailure(code, message);
    }

    // ---------------------------------------------------------------- config read by the ad views
    // (ads.view.banner.NativeAdViewBase calls the ad's AdInfo AdConfig or AppConfig)

    public String getValue(String key) {
        return getExtra(key);
    }

    public String getSettingValue(String key) {
        return getValue(key);
    }

    /**
     * Like getInt, but reads extras first and falls back to 0 for a missing, empty or non-numeric
     * value.
     */
    public int getIntSetting(String key) {
        String value = getValue(key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setConfigValue(String key, String value) {
        putExtra(key, value);
    }

    public int getScreenType() {
        return getStyle();
    }

    public String getAdType() {
        return getType();
    }

    public String getPlatformName() {
        return getSourceName();
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getVersionName() {
        try {
            // Returns "" if the lookup throws, which includes a null context before the bootstrap
            // has its Application.
            Context context = SdkBootstrap.obtain().getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Unlike the static two-argument reportEvent, which only logs, this four-string overload
     * reports a failure through reportFailure.
     */
    public void reportEvent(String where, String message, String code, String detail) {
        reportFailure(where, message, code, detail);
    }
}
