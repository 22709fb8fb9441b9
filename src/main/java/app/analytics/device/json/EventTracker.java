/*
 * Collects analytics events, adds common fields to each, and sends each one to a list handler, the
 * whitelist upload path or the persisted report cache, which is flushed once it holds 30 records.
 * init sets things up: it stores the context, opens the cache database, loads configuration,
 * device and session data, and starts the periodic upload timer. onPageStart and onPageEnd share
 * pageStartTime to time how long activities implementing IBase stay open, and report that duration
 * through SessionCache. Shared state lives in this singleton and in the StatsConfig,
 * RemoteConfigManager, SessionCache and ReportCache singletons.
 */
package app.analytics.device.json;

import android.app.Activity;
import android.content.Context;

import com.qq.e.base.IBase;
import com.umeng.commonsdk.statistics.common.DNTimeUtils;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.MMKVUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.analytics.device.DeviceInfo;
import app.analytics.device.session.StatsConfig;
import app.db.ReportCache;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class EventTracker {
    /**
     * Created lazily by the first getInstance call and reused after that.
     */
    public static EventTracker instance;
    public Context context;
    /**
     * 上次访问 页面的时间
     */
    public long pageStartTime = 0;
    /**
     * 上次活跃时间
     */
    public long lastActiveTime = 0;

    public static EventTracker getInstance() {
        if (null == instance) {
            instance = new EventTracker();
        }
        return instance;
    }


    /**
     * Returns one decoded value when at least 86,400,000 ms (24 hours) have passed since the
     * stored start time, and the other value otherwise; if nothing is stored the start defaults to
     * 0, so any real current time takes the first branch.
     */
    public String getDailyStatus() {
        long currentTime = DNTimeUtils.getInstance().getCurrentDate().getTime();
        long startTime = MMKVUtils.getLong(Base64Decryptor.decryptString(new byte[]{}, 87), 0);

        if ((currentTime - startTime) >= 24 * 60 * 60 * 1000) {
            return XorDecoder.decode(new byte[]{}, 50);
        }
        return XorDecoder.decode(new byte[]{}, 214);
    }

    /**
     * lastActiveTime is refreshed on every call, but pageStartTime is set only when it is 0, so
     * the start of a page already being timed is kept.
     */
    public void updateTimestamps() {
        lastActiveTime = DNTimeUtils.getInstance().getCurrentDate().getTime();
        if (pageStartTime == 0) {
            pageStartTime = DNTimeUtils.getInstance().getCurrentDate().getTime();
        }
    }

    /**
     * Runs in a fixed order: drop check, extra params, common fields, session hook, then the
     * whitelist or database path, then the flush check. Any Throwable is printed and swallowed, so
     * callers never see a failure.
     */
    public synchronized void reportEvent(String eventId, Map<String, Object> map) {
        try {
            // 需要丢弃或已交由名单处理的事件直接返回
            if (this.shouldDrop(eventId, map)) return;
            // This null check runs after shouldDrop, so shouldDrop may receive a null map.
            if (map == null) {
                map = new HashMap<String, Object>();
            }
            // Only these two event ids get the StatsConfig report params, merged before
            // fillEventFields so common fields can overwrite them.
            if (XorDecoder.decode(new byte[]{}, 121).equals(eventId) || Base64Decryptor.decryptString(new byte[]{}, 10).equals(eventId)) {
                map.putAll(StatsConfig.getInstance().buildReportParams(eventId, 0));
            }

            this.fillEventFields(eventId, map);
            // SessionCache sees the fully filled map before it is stored.
            SessionCache.getInstance().onEvent(eventId, map);
            // 白名单中的事件存入缓冲区
            boolean inserted = this.cacheEventIfNeeded(eventId, map);
            // Whitelisted events were already passed to uploadReport, so they are not written to
            // the database as well.
            if (!inserted) {
                //保存 事件 到 数据库
                ReportCache.getInstance().insertRecord(eventId, (new JSONObject(map)).toString());
            }
            //检查 是否 超过最大缓存限制， 触发上传
            if (ReportCache.getInstance().queryCount() >= 30) {
                // Example: with 29 stored records, inserting this event makes the count 30 and
                // starts an upload.
                ReportCache.getInstance().sendCachedData();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * A Throwable from any step skips all the steps after it and is only logged.
     */
    public void init(Context context) {
        LogUtil.debug(XorDecoder.decode(new byte[]{}, 205), Base64Decryptor.decryptString(new byte[]{}, 212));
        this.context = context;
        try {
            // Resets this counter to 0 on every init.
            StatsConfig.getInstance().putCounter(Base64Decryptor.decryptString(new byte[]{}, 201), 0);
            RemoteConfigManager.getInstance().requestConfig();
            DNTimeUtils.getInstance().sync();
            ReportCache.getInstance().initDb(context);
            StatsConfig.getInstance().fetchRemoteConfig();
            DeviceInfo.getInstance().loadDeviceInfo();
            SessionCache.getInstance().loadFromStore();

            // The timer reads its interval from StatsConfig at this point, after the config calls
            // above have run.
            ReportTimer.getInstance().startTimer();
            StatsConfig.getInstance().loadProfileFromStorage();
            // 更新 通用属性
            StatsConfig.getInstance().loadEventMap();
        } catch (Throwable e) {
            e.printStackTrace();
            // 初始化失败时，打印错误日志
            LogUtil.debug(XorDecoder.decode(new byte[]{}, 7), XorDecoder.decode(new byte[]{}, 120) + e);
        }
    }

    public void recordFirstLaunch() {
        long lastTime = MMKVUtils.getLong(Base64Decryptor.decryptString(new byte[]{}, 228), 0);
        // Writes the current time only when the value read is 0, meaning it is missing.
        if (lastTime == 0) {
            MMKVUtils.putLong(XorDecoder.decode(new byte[]{}, 22), DNTimeUtils.getInstance().getCurrentDate().getTime());
        }
    }


    /**
     * 上传自定义属性
     */
    public void addCustomParams(String key, HashMap<String, String> map) {
        StatsConfig.getInstance().reportEvent(key, map);
    }

    /**
     * 上传事件通用填充参数
     */
    public void fillEventFields(String eventId, Map<String, Object> map) {
        // Each call draws a fresh UUID and increments two StatsConfig counters by 1, so every
        // event carries new counter values.
        map.put(XorDecoder.decode(new byte[]{}, 237), eventId);
        //获取当前时间 作为时间戳
        map.put(Base64Decryptor.decryptString(new byte[]{}, 227), DNTimeUtils.getInstance().getCurrentDate().getTime());
        // 唯一的随机ID
        map.put(XorDecoder.decode(new byte[]{}, 46), UUID.randomUUID().toString());

        map.put(XorDecoder.decode(new byte[]{}, 35), StatsConfig.getInstance().incrementCounter(Base64Decryptor.decryptString(new byte[]{}, 74), 1));
        map.put(XorDecoder.decode(new byte[]{}, 155), StatsConfig.getInstance().incrementCounter(Base64Decryptor.decryptString(new byte[]{}, 145), 1));
        // Records 1 if DNTimeUtils has synced its clock and 0 if not, and sends the offset next to
        // it.
        map.put(XorDecoder.decode(new byte[]{}, 234), DNTimeUtils.getInstance().synced ? 1 : 0);
        map.put(Base64Decryptor.decryptString(new byte[]{}, 250), DNTimeUtils.getInstance().getOffset());
        HashMap evenMap = StatsConfig.getInstance().eventMap;
        // Keys from eventMap overwrite any same-named keys set earlier, including ones the caller
        // passed in; a null or empty eventMap is skipped.
        if (evenMap != null && evenMap.size() > 0) {
            LogUtil.debug(XorDecoder.decode(new byte[]{}, 154), XorDecoder.decode(new byte[]{}, 248) + evenMap);
            // 公共参数最后覆盖
            map.putAll(evenMap);
        }
    }


    public void saveSessionId(String sessionId) {
        MMKVUtils.putString(XorDecoder.decode(new byte[]{}, 88), sessionId);
    }

    /**
     * 添加自定义参数
     */
    public void setGlobalParams(Map<String, Object> map) {
        StatsConfig.getInstance().updateExtraMap(map);
    }

    public void onPageStart(Activity activity) {
        LogUtil.debug(XorDecoder.decode(new byte[]{}, 158), XorDecoder.decode(new byte[]{}, 3) + activity.getLocalClassName());
        // Only IBase activities start timing, and an existing start time is never overwritten.
        if (activity instanceof IBase) {
            if (pageStartTime == 0) {
                pageStartTime = DNTimeUtils.getInstance().getCurrentDate().getTime();
            }
        }
    }

    public void flushPending() {
        StatsConfig.getInstance().markStartTime();
    }

    /**
     * 是否要丢弃上报事件
     */
    public boolean shouldDrop(String eventId, Map<String, Object> map) {
        // A launch count of 0 drops every event.
        if (StatsConfig.getInstance().getLaunchCount() == 0) {
            LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 120), Base64Decryptor.decryptString(new byte[]{}, 30));
            return true;
        }
        // Defaults to an empty string when nothing is stored, which then fails the comparison
        // below.
        String channeId = MMKVUtils.getString(XorDecoder.decode(new byte[]{}, 191), "");
        if (XorDecoder.decode(new byte[]{}, 141).equals(channeId)) {
            // 不在列表中
            if (!RemoteConfigManager.getInstance().isEventListed(eventId)) {
                LogUtil.debug(XorDecoder.decode(new byte[]{}, 109), eventId + Base64Decryptor.decryptString(new byte[]{}, 150) + channeId + XorDecoder.decode(new byte[]{}, 68));
                return true;
            }
        }
        // 事件属于某个名单时交由名单处理
        int listType = RemoteConfigManager.getInstance().getListType(eventId);
        // -1 means the event is on no list; otherwise the event goes to recordEvent, and returning
        // true stops reportEvent from storing it again.
        if (listType != -1) {
            LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 234), Base64Decryptor.decryptString(new byte[]{}, 38) + eventId + Base64Decryptor.decryptString(new byte[]{}, 90) + map);
            RemoteConfigManager.getInstance().recordEvent(listType, eventId, map);
            return true;
        }
        return false;
    }

    public void stopTimer() {
        ReportTimer.getInstance().cancelTimer();
    }


    /**
     * 页面结束，统计停留时长并上传缓存
     */
    public void onPageEnd(Activity activity) {
        LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 174), Base64Decryptor.decryptString(new byte[]{}, 55) + activity.getLocalClassName());
        // Duration is now minus pageStartTime, cast to int; for example a start of 1000 and a now
        // of 4500 report 3500. Resetting the start to 0 means a second end without a new start
        // reports nothing. The lock is the same monitor reportEvent uses.
        if (activity instanceof IBase) {
            LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 102), XorDecoder.decode(new byte[]{}, 2) + pageStartTime);
            synchronized (this) {
                if (pageStartTime > 0) {
                    int duration = (int) (DNTimeUtils.getInstance().getCurrentDate().getTime() - pageStartTime);
                    pageStartTime = 0;
                    if (duration > 0) {
                        SessionCache.getInstance().report(duration);
                    }
                }
            }
            // The cache is flushed on every IBase page end, even when no duration was reported.
            ReportCache.getInstance().sendCachedData();
        }
    }

    /**
     * 将系统状态 上报 打包成 事件
     */
    public void reportStatus(int usid, String status, String currentAcitivityClassName) {
        HashMap<String, Object> entry = SessionCache.getInstance().buildEntry(usid, status, currentAcitivityClassName);
        // Goes through reportEvent, so status entries pass the same drop checks and get the same
        // added fields as any other event.
        reportEvent(Base64Decryptor.decryptString(new byte[]{}, 146), entry);

    }

    /**
     * 缓存支持（白名单）的 上传的事件
     */
    public final boolean cacheEventIfNeeded(String eventId, Map<String, Object> map) {
        // Returns true once the event is passed to uploadReport, which tells reportEvent to skip
        // the database insert.
        if (RemoteConfigManager.getInstance().isInWhiteList(eventId)) {
            ReportCache.getInstance().uploadReport(eventId, map);
            return true;
        }
        return false;
    }

    public void setChannelId(String channelId) {
        StatsConfig.getInstance().loadProfile(channelId);
    }

}
