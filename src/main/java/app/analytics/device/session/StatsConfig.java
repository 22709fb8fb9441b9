/*
 * Keeps a lazily created shared instance whose two in-memory maps, profileMap and eventMap, are
 * filled from JSON strings stored in MMKV and written back as JSON. Its getters read stored ints,
 * booleans and strings, each with a fixed default. Incoming profile JSON flows through loadProfile
 * into profileMap and then saveProfileMap, while updateExtraMap replaces eventMap and calls
 * saveEventMap. reportEvent maps an event id to a name, converts some parameter values to ints and
 * forwards everything to EventTracker. Other helpers gzip and gunzip bytes, read and decrypt an
 * asset, fetch remote values over HTTP into two public fields, and build timing parameters.
 */
package app.analytics.device.session;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.velraria.DeviceIdentity;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DNTimeUtils;
import com.umeng.commonsdk.statistics.common.FileUtils;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.MMKVUtils;

import ads.bootstrap.SdkBootstrap;
import ads.bootstrap.StatsReporter;
import app.crypto.CryptoUtils;
import app.crypto.HashUtils;
import app.http.client.HttpApi;
import app.http.client.HttpManager;
import app.http.client.HttpResult;
import app.analytics.device.json.EventTracker;
import app.stats.CounterHolder;
import app.strings.StringTable;
import app.util.codec.StringDecoder;
import app.util.codec.TextDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class StatsConfig {

    /**
     * Both fields start empty and are set only by the callback in fetchRemoteConfig, so they stay
     * empty until a response arrives and parses.
     */
    public String remoteAppKey = "";
    public String remoteConfigId = "";
    /**
     * Set on the first getInstance call and reused for every later call.
     */
    public static StatsConfig instance;

    /**
     * Created in the constructor and never reassigned; values are whatever JSONObject.get
     * returned, such as String, Integer or nested JSONObject.
     */
    public HashMap<String, Object> profileMap;
    public HashMap<String, Object> eventMap;

    public StatsConfig() {
        profileMap = new HashMap<String, Object>();
        eventMap = new HashMap<String, Object>();
    }

    public static StatsConfig getInstance() {
        // 检查实例是否存在，不存在则创建
        if (null == instance) {
            instance = new StatsConfig();
        }
        return instance;
    }


    /**
     * Returns null when FileUtils reports no such asset or when open or read throws. The buffer is
     * sized by available(), and a single read call fills it.
     */
    public byte[] readAssetBytes(String str, Context context) {
        byte[] bArr = null;
        if (FileUtils.assetExists(str, context)) {
            try {
                InputStream open = context.getAssets().open(str);
                bArr = new byte[open.available()];
                open.read(bArr);
                open.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bArr;
    }

    /**
     * 把参数保存到 MMKV
     */
    public void saveProfileMap() {
        // An empty map skips the write, so JSON saved earlier stays stored unchanged.
        if (profileMap != null && profileMap.size() > 0) {
            // 将 HashMap 转换为 JSONObject
            JSONObject jsonObject = new JSONObject(profileMap);
            String result = jsonObject.toString();
            MMKVUtils.putString(TextDecoder.decode(new byte[]{}, 56), result);
        }
    }

    /**
     * 获取 key，本地没有则使用默认值
     */
    public String getAppKey() {
        // A missing or empty stored string falls back to StringTable.decodedText.
        String keyData = MMKVUtils.getString(TextDecoder.decode(new byte[]{}, 232), "");
        if (TextUtils.isEmpty(keyData)) {
            keyData = StringTable.decodedText;
        }
        return keyData;
    }

    /**
     * 解析参数并保存
     */
    public void loadProfile(String profileStr) {
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 200), TextDecoder.decode(new byte[]{}, 184) +
                profileStr);
        // A malformed string throws in the JSONObject constructor before any key is merged; the
        // catch logs it and saveProfileMap is skipped.
        try {
            if (!TextUtils.isEmpty(profileStr)) {
                JSONObject json = new JSONObject(profileStr);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    // Each top-level key is merged into profileMap, overwriting a key already
                    // present and keeping all other existing keys.
                    String key = keys.next();
                    Object value = json.get(key);
                    profileMap.put(key, value);
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 63) +
                            key + TextDecoder.decode(new byte[]{}, 168) + value);
                }
            }
            // Also runs when profileStr is empty, so existing profileMap contents are saved again,
            // or nothing is saved if the map is empty.
            saveProfileMap();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 217), TextDecoder.decode(new byte[]{}, 164) + e);
        }
    }

    /**
     * 获取间隔时间
     */
    public int getUploadInterval() {
        // Falls back to 1 * 60 = 60 when no value is stored.
        return MMKVUtils.getInt(TextDecoder.decode(new byte[]{}, 11), 1 * 60);
    }

    /**
     * 判断是否开启
     */
    public boolean isReportEnabled() {
        // Counts as off unless true has been stored.
        return MMKVUtils.getBoolean(StringDecoder.decode(new byte[]{}, 117), false);
    }

    /**
     * 获取渠道
     */
    public String getChannel() {
        // A stored value wins. Only when it is empty is DeviceIdentity.signRequest called with two
        // fixed strings, and its result is returned without being stored, so that call repeats on
        // every empty read.
        String key = MMKVUtils.getString(TextDecoder.decode(new byte[]{}, 79), "");
        if (TextUtils.isEmpty(key)) {
            key = DeviceIdentity.signRequest(StringDecoder.decode(new byte[]{}, 229), TextDecoder.decode(new byte[]{}, 140));
        }
        return key;
    }

    /**
     * 从 Assets 读取配置并解析
     */
    public String readAssetConfig(String path) {
        // The asset name is the hash of DeviceIdentity.getAssetKey(). The asset bytes are
        // gunzipped, turned into a String with the platform default charset, and passed to
        // CryptoUtils.decrypt with path as the second argument.
        String assetsPath = HashUtils.hash(DeviceIdentity.getAssetKey());
        String result = "";
        try {
            byte[] assetBytes = readAssetBytes(assetsPath, SdkBootstrap.obtain().getContext());
            // A missing asset returns "". If gunzip returns null, new String(null) throws
            // NullPointerException, which is caught and logged, so the result is "" too.
            if (assetBytes != null) {
                String assetData = new String(gunzip(assetBytes));
                result = CryptoUtils.decrypt(assetData, path);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.debug(TextDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 253) + e);
        }
        return result;
    }

    /**
     * 加载本地保存的参数。
     */
    public void loadProfileFromStorage() {
        // Merges stored JSON into profileMap without clearing it, so keys already in memory
        // survive unless the stored JSON has the same key. Unlike loadProfile, it never writes
        // back.
        try {
            String key = TextDecoder.decode(new byte[]{}, 69);
            String str = MMKVUtils.getString(key, "");
            if (!TextUtils.isEmpty(str)) {
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 167), TextDecoder.decode(new byte[]{}, 82) + str);
                JSONObject json = new JSONObject(str);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String keyName = keys.next();
                    Object value = json.get(keyName);
                    profileMap.put(keyName, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 35), TextDecoder.decode(new byte[]{}, 66) + e);
        }
    }

    /**
     * 压缩
     */
    public byte[] gzip(String str) {
        // A null str throws NullPointerException while the buffer is sized, outside the try. The
        // platform default charset encodes the text, and null is returned if writing fails.
        byte[] bytes = null;
        // 转换为gzip压缩包的输出流
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.getBytes().length);
        try {
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(str.getBytes());
            // 关闭gzip流
            gzipOutputStream.close();
            // close() runs first because it flushes the remaining deflate output and writes the
            // gzip trailer; reading the buffer before that would give a truncated stream.
            bytes = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 解压缩
     */
    public static byte[] gunzip(byte[] b) {
        // Inflates in 1024-byte chunks and returns the collected bytes, or null if the input is
        // not valid gzip or reading fails.
        ByteArrayInputStream bais = null;
        byte[] b1 = null;

        GZIPInputStream in = null;
        ByteArrayOutputStream out = null;
        int len = 0;
        byte[] buf = new byte[1024];
        // 关闭流失败时按解压是否出错、出错是否已记录选择日志
        boolean failed = false;
        boolean reported = false;
        try {
            bais = new ByteArrayInputStream(b);
            in = new GZIPInputStream(bais);
            out = new ByteArrayOutputStream();

            // read may return fewer than 1024 bytes, so only len bytes of each chunk are copied,
            // until read returns -1 at end of stream.
            while ((len = in.read(buf, 0, 1024)) != -1) {
                out.write(buf, 0, len);
            }
            b1 = out.toByteArray();
            out.flush();
        } catch (Throwable e) {
            failed = true;
            e.printStackTrace();
            LogUtil.debugLog(StringDecoder.decode(new byte[]{}, 165), TextDecoder.decode(new byte[]{}, 108) + e);
            reported = true;
        } finally {
            // Each stream is null-checked because a constructor that threw leaves the streams
            // after it unset.
            try {
                if (null != out) {
                    out.close();
                }
                if (null != in) {
                    in.close();
                }
                if (null != bais) {
                    bais.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                if (!failed) {
                    LogUtil.debugLog(StringDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 161) + e);
                } else if (reported) {
                    LogUtil.debugLog(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 70) + e);
                } else {
                    LogUtil.debugLog(TextDecoder.decode(new byte[]{}, 142), TextDecoder.decode(new byte[]{}, 171) + e);
                }
            }
        }
        return b1;
    }


    /**
     * 把 eventMap 保存到 MMKV
     */
    public void saveEventMap() {
        // An empty map skips the write, so clearing eventMap alone never clears the stored copy.
        if (eventMap != null && eventMap.size() > 0) {
            // 将 HashMap 转换为 JSONObject
            JSONObject jsonObject = new JSONObject(eventMap);
            String result = jsonObject.toString();
            MMKVUtils.putString(TextDecoder.decode(new byte[]{}, 111), result);
        }
    }

    /**
     * 从 MMKV 加载 eventMap
     */
    public void loadEventMap() {
        // Merges into eventMap without clearing it first and never writes back; a malformed stored
        // string is caught and logged with the map unchanged.
        try {
            String key = TextDecoder.decode(new byte[]{}, 241);
            String str = MMKVUtils.getString(key, "");
            if (!TextUtils.isEmpty(str)) {
                LogUtil.debug(TextDecoder.decode(new byte[]{}, 156), TextDecoder.decode(new byte[]{}, 103) + str);
                JSONObject json = new JSONObject(str);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String keyName = keys.next();
                    Object value = json.get(keyName);
                    eventMap.put(keyName, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.debug(TextDecoder.decode(new byte[]{}, 126), TextDecoder.decode(new byte[]{}, 112) + e);
        }
    }

    /**
     * 上报数据。
     */
    public void reportEvent(String Id, HashMap<String, String> params) {
        // Id and params must be non-null, because Id.hashCode() and params.keySet() are called on
        // them without checks.
        String tempName = "";
        HashMap<String, Object> tempParams = new HashMap<>();
        // 按事件 id 映射名称
        switch (Id.hashCode()) {
            case -1434360120:
                if (Id.equals(TextDecoder.decode(new byte[]{}, 149))) {
                    tempName = StringDecoder.decode(new byte[]{}, 96);
                }
                break;
            case -1274241265:
                if (Id.equals(StringDecoder.decode(new byte[]{}, 144))) {
                    tempName = TextDecoder.decode(new byte[]{}, 168);
                }
                break;
            case 207125154:
                if (Id.equals(TextDecoder.decode(new byte[]{}, 77))) {
                    tempName = StringDecoder.decode(new byte[]{}, 216);
                }
                break;
            case 264576131:
                if (Id.equals(StringDecoder.decode(new byte[]{}, 199))) {
                    tempName = TextDecoder.decode(new byte[]{}, 221);
                }
                break;
            case 270055497:
                if (Id.equals(StringDecoder.decode(new byte[]{}, 182))) {
                    tempName = StringDecoder.decode(new byte[]{}, 68);
                }
                break;
            case 1818829815:
                if (Id.equals(TextDecoder.decode(new byte[]{}, 53))) {
                    tempName = TextDecoder.decode(new byte[]{}, 154);
                }
                break;
            default:
                break;
        }
        // Copies every entry except one fixed key. For keys containing a fixed substring with a
        // non-empty value, the value is parsed as int: "25" becomes Integer 25, while "2.5", "abc"
        // or "99999999999" throws and is kept as the original string. All other values, null
        // included, are copied unchanged.
        for (String key : params.keySet()) {
            if (TextDecoder.decode(new byte[]{}, 81).equals(key)) {
                continue;
            }
            String temp = params.get(key);
            if (key.contains(StringDecoder.decode(new byte[]{}, 254)) && !TextUtils.isEmpty(temp)) {
                try {
                    int am = Integer.valueOf(temp);
                    tempParams.put(key, am);
                } catch (Exception e) {
                    tempParams.put(key, temp);
                }
            } else {
                tempParams.put(key, temp);
            }
        }
        // With a mapped name, three specific ids get an extra report first. Every mapped id is
        // then reported under a composite id built from fixed strings, two param values and the
        // name. A missing param is concatenated as the text "null".
        if (tempName.length() > 0) {
            if (Id.equals(TextDecoder.decode(new byte[]{}, 1))
                    || Id.equals(TextDecoder.decode(new byte[]{}, 125))
                    || Id.equals(TextDecoder.decode(new byte[]{}, 99))) {
                EventTracker.getInstance().reportEvent(StringDecoder.decode(new byte[]{}, 230) + params.get(StringDecoder.decode(new byte[]{}, 181)) + StringDecoder.decode(new byte[]{}, 101
                ) + tempName, tempParams);
            }
            String p = params.get(TextDecoder.decode(new byte[]{}, 128));
            // When the name contains a fixed substring, p becomes a fixed string instead of the
            // param value.
            if (tempName.contains(TextDecoder.decode(new byte[]{}, 14))) {
                p = TextDecoder.decode(new byte[]{}, 251);
            }
            String tempId = StringDecoder.decode(new byte[]{}, 88) + params.get(StringDecoder.decode(new byte[]{}, 216)) + TextDecoder.decode(new byte[]{}, 116) + p + TextDecoder.decode(new byte[]{}, 146) + tempName;
           EventTracker.getInstance().reportEvent(tempId, tempParams);
        } else {
            // Unmapped ids are forwarded unchanged, but with the converted params.
            EventTracker.getInstance().reportEvent(Id, tempParams);
        }
    }

    /**
     * 返回次数。
     */
    public synchronized int incrementCounter(String counterKey, int delta) {
        // 使用 MMKV 获取当前值
        int currentValue = MMKVUtils.getInt(counterKey, 0);
        // 增加计数
        currentValue += delta;
        // 将新的值存回 MMKV
        MMKVUtils.putInt(counterKey, currentValue);
        // synchronized keeps two calls on this instance from interleaving the read and the write.
        // A missing key starts from 0. For example, stored 3 with delta 2 stores and returns 5.
        // The int sum wraps on overflow.
        return currentValue;
    }

    public int getSessionTimeout() {
        // Falls back to 30 when no value is stored.
        return MMKVUtils.getInt(StringDecoder.decode(new byte[]{}, 60), 30);
    }

    /**
     * 获取zid，如果本地不存在，就从umeng中获取。
     */
    public String getDeviceZid(Context context) {
        // Returns a non-empty stored value directly. Otherwise it asks UMConfigure.getUmengZID and
        // returns "" without storing if that is empty; a non-empty result is stored. An exception
        // is printed, and whatever zid holds at that point is returned.
        String zid = MMKVUtils.getString(TextDecoder.decode(new byte[]{}, 174), "");
        try {
            if (TextUtils.isEmpty(zid)) {
                zid = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(zid)) {
                    return "";
                }
                MMKVUtils.putString(TextDecoder.decode(new byte[]{}, 207), zid);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return zid;
    }

    public int getLaunchCount() {
        // Falls back to 1 when no value is stored.
        return MMKVUtils.getInt(TextDecoder.decode(new byte[]{}, 157), 1);
    }

    public void putCounter(String key, int value) {
        // Writes value directly, replacing any count that incrementCounter built up under the same
        // key.
        MMKVUtils.putInt(key, value);
    }

    public void markStartTime() {
        // Stores current wall-clock milliseconds in the shared CounterHolder field.
        CounterHolder.getInstance().counter = System.currentTimeMillis();
    }

    public String getCachedUid() {
        // Returns "" when nothing is stored.
        return MMKVUtils.getString(StringDecoder.decode(new byte[]{}, 167), "");
    }

    public void fetchRemoteConfig() {
        StringDecoder.decode(new byte[]{}, 62);
        String url = StringDecoder.decode(new byte[]{}, 34);
        // The request is asynchronous, so the two fields change later, on the thread the callback
        // runs on; reads right after this call still see the old values.
        HttpManager.getInstance().getAsync(url, null, new HttpApi.ResultCallback() {
            @Override
            public void onResult(HttpResult httpResult) {
                if (!TextUtils.isEmpty(httpResult.getContent())) {
                    try {
                        JSONObject json = new JSONObject(httpResult.getContent());
                        // getJSONObject throws if the nested object is missing, so the catch logs
                        // it and both fields stay unchanged. optString returns "" for a missing
                        // key. remoteAppKey comes from the nested object, while remoteConfigId
                        // comes from the top level.
                        JSONObject data = json.getJSONObject(TextDecoder.decode(new byte[]{}, 233));
                        remoteAppKey = data.optString(StringDecoder.decode(new byte[]{}, 129));
                        remoteConfigId = json.optString(StringDecoder.decode(new byte[]{}, 23));
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.debugLog(TextDecoder.decode(new byte[]{}, 138), TextDecoder.decode(new byte[]{}, 211) + e.getMessage());
                    }
                } else {
                    // An empty response body changes nothing and is only logged.
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 35), TextDecoder.decode(new byte[]{}, 54));
                }
            }
        }, StringDecoder.decode(new byte[]{}, 127));
    }

    public  HashMap<String,  Object>  buildReportParams(String tempName,int addValue) {
        HashMap<String, Object> envelopedParams = new HashMap<>();
        // Milliseconds since EventTracker.lastActiveTime, cast to int and clamped to 0 when
        // negative, as when the current date is earlier than lastActiveTime.
        int start = (int) ((DNTimeUtils.getInstance().getCurrentDate().getTime() - EventTracker.getInstance().lastActiveTime));
        if (start < 0) {
            start = 0;
        }
        envelopedParams.put(StringDecoder.decode(new byte[]{}, 41), start);
        // An addValue of 0 means the value is derived: (now - StatsReporter.getStartTime()) is
        // cast to int and divided by 1000, so 12500 ms gives 12.
        int us = addValue;
        if (us == 0) {
            us = (int) (DNTimeUtils.getInstance().getCurrentDate().getTime() -
                    StatsReporter.getStartTime()) / 1000;
        }
        // 上限为40秒
        if (us > 40) {
            // Above 40, two entries are set to 40 and a third gets a fixed string; at 40 or less,
            // us goes under two other keys. For example, us 55 gives 40 and 40, while us 12 gives
            // 12 and 12.
            envelopedParams.put(TextDecoder.decode(new byte[]{}, 245), 40);
            envelopedParams.put(TextDecoder.decode(new byte[]{}, 10), 40);
            envelopedParams.put(StringDecoder.decode(new byte[]{}, 110), TextDecoder.decode(new byte[]{}, 38));
        } else {
            envelopedParams.put(StringDecoder.decode(new byte[]{}, 167), us);
            envelopedParams.put(TextDecoder.decode(new byte[]{}, 193), us);
        }
        return envelopedParams;
    }

    /**
     * Returns false when there is no manager; otherwise true only for an active network that
     * reports isAvailable. If anything throws, the initial value true is returned.
     */
    public boolean isNetworkAvailable(Context ctx) {
        boolean available = true;
        try {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, 60));
            if (null == connectivityManager) {
                return false;
            } else {
                // 获取NetworkInfo对象
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return null != networkInfo && networkInfo.isAvailable();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.debugLog(TextDecoder.decode(new byte[]{}, 156), TextDecoder.decode(new byte[]{}, 127) + e);
        }
        return available;
    }

    /**
     * 替换 eventMap 的内容并保存。
     */
    public void updateExtraMap(Map<String, Object> param) {
        // Replaces rather than merges: eventMap is cleared, filled from param and then saved. A
        // null or empty param leaves both memory and storage unchanged.
        try {
            if (param != null && param.size() > 0) {
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 45), TextDecoder.decode(new byte[]{}, 228) + param);
                if (eventMap != null) {
                    eventMap.clear();
                    eventMap.putAll(param);
                    saveEventMap();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.debug(TextDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 44) + e);
        }
    }

}
