/*
 * Sends analytics events and fetches text from a remote endpoint. reportEvent and reportKeyValue
 * wrap one pair in a map and go through reportData to sendData, which copies the map and passes it
 * to EventTracker. reportLevel keeps static state (maxLevel, startTime) so that each level is
 * reported at most once and only in increasing order, with the time since the first accepted level
 * attached. requestData runs a text POST on TaskExecutor and hands the body, or an empty string on
 * failure, to a callback.
 */
package ads.bootstrap;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.http.client.HttpApi;
import app.http.client.HttpResult;
import app.task.TaskExecutor;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import com.app.tracking.EventTracker;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.MMKVUtils;
import com.umeng.commonsdk.statistics.common.TimeUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 数据上报
 */
public final class StatsReporter {
    public interface ResultCallback {
        /**
         * <p>请求结果回调</p>
         */
        void onResult(String result);
    }
    /**
     * Set by the first reportLevel call that passes the level check and never reset here; 0 means
     * not yet set.
     */
    public static long startTime;
    public static long getStartTime(){
        return startTime;
    }
    /**
     * The event name serves as both the key and the value of the single parameter.
     */
    public static void reportEvent(String event) {
        reportKeyValue(event, event);
    }

    public static void reportKeyValue(String key, String value) {
        Map<String, String> map = new ArrayMap<>(1);
        map.put(key, value);
        reportData(key, map);
    }

    /**
     * The url is appended to a fixed prefix. The request runs on TaskExecutor, so the callback
     * fires on that executor's thread rather than the caller's. A null callback is allowed.
     */
    public static void requestData(final String url, final ResultCallback callback) {
        String apiUrl = XorDecoder.decode(new byte[]{}, 83) + url;
        LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 212), apiUrl);
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                HttpApi api = new HttpApi();
                HttpResult bean = api.postText(apiUrl, "");
                if (bean.getCode() == HttpURLConnection.HTTP_OK) {
                    String location = XorDecoder.decode(new byte[]{}, 187) + bean.getContent();
                    LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 165), location);
                    if (callback != null) {
                        callback.onResult(bean.getContent());
                    }
                } else {

                    // Any non-200 code yields an empty string, which is also what an empty 200
                    // body gives, so callers cannot tell the two apart.
                    if (callback != null) {
                        callback.onResult("");
                    }
                    LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 120), XorDecoder.decode(new byte[]{}, 86));
                }
            }
        });
    }

    /**
     * Highest level accepted so far; -1 lets level 0 pass the first check. Level 0 or a level
     * above 3 still raises maxLevel and starts the clock, but it maps to an empty key, so nothing
     * is sent.
     */
    public static int maxLevel = -1;
    public static void reportLevel(int level) {
        Map<String,String> params;
        long msSinceFirstLevelReport;
        // Repeated and lower levels return early, so calling with 3 and then 2 drops the 2.
        if (level <= maxLevel) {
            return;
        }
        maxLevel = level;
        // The clock starts at the first accepted call, so that call reports an elapsed time of 0.
        if (startTime==0) {
            startTime = System.currentTimeMillis();
        }
        String key;
        switch (maxLevel) {
            case 1:
                key = Base64Decryptor.decryptString(new byte[]{}, 252);
                break;
            case 2:
                key = Base64Decryptor.decryptString(new byte[]{}, 130);
                break;
            case 3:
                key = XorDecoder.decode(new byte[]{}, 131);
                break;
            default:
                key = "";
        }

        if (key.length() > 0) {
            params = new ArrayMap<>(1);
            String abi = Build.CPU_ABI;
            String key2 = XorDecoder.decode(new byte[]{}, 173);
            params.put(key2, abi);
            msSinceFirstLevelReport = System.currentTimeMillis() - startTime;
            String value;
            // capped at 10 minutes, otherwise rounded down to 100 ms
            if (msSinceFirstLevelReport > 600 * 1000) {
                msSinceFirstLevelReport = 600 * 1000;
            } else if (msSinceFirstLevelReport < 0) {
                msSinceFirstLevelReport = -1;
            } else {
                // Example: 12,345 ms becomes 12,300. A negative difference is sent as -1.
                msSinceFirstLevelReport = msSinceFirstLevelReport / 100 * 100;
            }
            value = msSinceFirstLevelReport + "";
            String key1 = Base64Decryptor.decryptString(new byte[]{}, 55);
            params.put(key1, value);


            // For one particular key, an extra event carrying the same params is sent before the
            // main one.
            if (key.equals(XorDecoder.decode(new byte[]{}, 220))) {
                reportData(XorDecoder.decode(new byte[]{}, 151), params);
            }

            reportData(key, params);

            // For a matching key, an extra event with the time since first launch is sent, but
            // only while the MMKV int read here is 0. A value of 1 is stored before that event is
            // reported.
            if (TextUtils.equals(key, XorDecoder.decode(new byte[]{}, 239))) {
                if (MMKVUtils.getInt(Base64Decryptor.decryptString(new byte[]{}, 9), 0) == 0) {
                    Map<String, String> map = new HashMap<>();
                    String value2 = TimeUtils.getShared().getMillisSinceFirstLaunch() + "";
                    String key3 = Base64Decryptor.decryptString(new byte[]{}, 132);
                    map.put(key3, value2);
                    String key4 = XorDecoder.decode(new byte[]{}, 36);
                    MMKVUtils.putInt(key4, 1);
                    String key5 = XorDecoder.decode(new byte[]{}, 174);
                    reportData(key5, map);
                }
            }
        }

    }

    public static void reportData(String event, Map<String, String> newParams) {
        sendData(event, newParams, false);
    }

    /**
     * params is a fresh copy, so later changes to the caller's map do not reach the tracker. A
     * null newParams sends an empty map.
     */
    public static void sendData(String event, Map<String, String> newParams, boolean blnImmediate) {
        Map<String, String> params = new HashMap<>();
        if (newParams != null) {
            Set<String> keys = newParams.keySet();
            for (String key : keys) {
                params.put(key, newParams.get(key));
            }
        }
        String msg = XorDecoder.decode(new byte[]{}, 205);
        String msg1 = msg + event;
        LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 147), msg1);
        EventTracker.trackEvent(event, params);
    }
}
