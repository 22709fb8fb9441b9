/*
 * Counts calls to track and sends analytics events when calls arrive too close together, when the
 * call or phase counters reach set values, or when too many recent outcomes are failures. track
 * and recordOk write outcomes into a 16-slot ring, and strikes is kept equal to the number of BAD
 * slots; six BAD slots trigger reportBlocked and a full reset. trackRequest keeps a separate fixed
 * window and calls reportFlood after 100 requests. Each report goes through sendEvent, which feeds
 * both StatsReporter and EventTracker.
 */
package app.ads.controller;

import android.text.TextUtils;

import com.app.tracking.EventTracker;
import com.velraria.DeviceIdentity;
import com.umeng.commonsdk.statistics.common.LogUtil;
import app.base.SingletonBase;
import ads.bootstrap.StatsReporter;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * ===== 速率追踪器 - 统计事件调用频率 =====
 * 调用过于频繁或异常事件过多时上报
 */
public class RateLimitedTracker extends SingletonBase {
    /**
     * Eagerly built shared instance returned by getInstance, so its callers share the same
     * counters, ring and window.
     */
    public static final RateLimitedTracker instance = new RateLimitedTracker();
    public static RateLimitedTracker getInstance() { return instance; }

    /**
     * Holds the last 16 outcomes, indexed by ringPos modulo 16. A slot holds 0 when it was never
     * written or after a reset, and otherwise OK or BAD. It is read and written under a lock on
     * this array, together with ringPos and strikes.
     */
    public final int[] ring = new int[16];
    public int ringPos;
    /**
     * Equals the number of BAD slots in ring, because each write changes it only when a slot flips
     * to or from BAD.
     */
    public int strikes;

    private static final int OK = 1;
    private static final int BAD = 2;

    // 状态统计
    public int callCount = 0;
    /**
     * Counts payloads equal to one specific decoded event name and is read by reportState.
     */
    public int phase = 0;
    public ArrayList<Long> timestamps = new ArrayList<>();

    public void track(String payload) {
        callCount++;
        // 匹配特定事件时推进阶段计数
        if (payload.equals(XorDecoder.decode(new byte[]{}, 17))) phase++;
        // 保留最近9次调用的时间戳，时间跨度过短则上报
        if (timestamps.size() >= 9) {
            if (timestamps.size() == 9) {
                long oldest = timestamps.get(0);
                long now = DeviceIdentity.currentTime();
                // When nine times are stored, a span of at most 180 units of
                // DeviceIdentity.currentTime between the oldest and now means ten calls came close
                // together. The list is then emptied without storing the current time, so
                // detection starts again from empty.
                if (now - oldest <= 180) {
                    // 调用过于密集，清空并上报
                    timestamps.clear();
                    send(XorDecoder.decode(new byte[]{}, 253));
                } else {
                    // 移除最旧的时间戳并添加新的
                    timestamps.remove(0);
                    // Sliding forward keeps exactly nine entries, so the next call again compares
                    // against the ninth-latest time.
                    timestamps.add(DeviceIdentity.currentTime());
                }
            }
        } else {
            timestamps.add(DeviceIdentity.currentTime());
        }

        // 状态上报
        reportState();

        // The counting and milestone checks above run for every payload, and only the ring
        // bookkeeping below is filtered.
        if (!shouldReport(payload)) return;
        synchronized (ring) {
            LogUtil.debug(XorDecoder.decode(new byte[]{}, 113),
                    Base64Decryptor.decryptString(new byte[]{}, 220) + ringPos + Base64Decryptor.decryptString(new byte[]{}, 47) + strikes);
            // count a strike unless the slot about to be overwritten is already BAD
            int idx = ringPos % 16;
            if (ring[idx] != BAD) {
                strikes++;
            }
            ring[ringPos % 16] = BAD;
            ringPos++;

            LogUtil.debug(XorDecoder.decode(new byte[]{}, 14),
                    XorDecoder.decode(new byte[]{}, 165) + ringPos + Base64Decryptor.decryptString(new byte[]{}, 166) + strikes);

            // Because strikes equals the BAD count, this fires once 6 of the 16 slots are BAD. For
            // example, six track calls in a row on a fresh ring raise strikes from 1 to 6 and
            // trigger on the sixth.
            if (strikes >= 6) {
                reportBlocked();
                ringPos = 0;
                strikes = 0;
                // Copying a zeroed array clears every slot, so no slot is BAD afterward, matching
                // strikes of 0.
                System.arraycopy(new int[16], 0, ring, 0, 16);
            }
        }
    }

    public void recordOk(String payload) {
        if (!shouldReport(payload)) return;
        synchronized (ring) {
            LogUtil.debug(XorDecoder.decode(new byte[]{}, 216),
                    Base64Decryptor.decryptString(new byte[]{102, 120, 66, 43, 70, 50, 77, 77, 102, 105, 49, 70, 75, 108,
                            49, 57, 88, 88, 48, 101, 99, 104, 116, 52, 69, 49, 73, 56, 87, 65, 116, 106, 68, 72, 115, 52,
                            86, 121, 74, 77, 79, 69, 116, 114, 86, 110, 89, 61, 10}, 18)
                            + ringPos + XorDecoder.decode(new byte[]{}, 233) + strikes);
            int idx = ringPos % 16;
            // Only overwriting a BAD slot lowers strikes. With three BAD slots, an OK landing on
            // one of them brings strikes to 2, while an OK over an empty or OK slot changes
            // nothing.
            if (ring[idx] == BAD) strikes--;
            ring[ringPos % 16] = OK;
            ringPos++;
        }
    }

    public final boolean shouldReport(String payload) {
        // Null or empty payloads return false, so they never reach the ring or window logic.
        if (TextUtils.isEmpty(payload)) return false;
        // Lowercasing the payload makes the three substring exclusions case-insensitive on the
        // payload side, and a payload containing any of them is filtered out.
        String lower = payload.toLowerCase();
        return !lower.contains(XorDecoder.decode(new byte[]{}, 140))
            && !lower.contains(XorDecoder.decode(new byte[]{}, 175))
            && !lower.contains(Base64Decryptor.decryptString(new byte[]{}, 233));
    }

    /**
     * Called from track while the ring lock is held, before the ring is cleared.
     */
    public final void reportBlocked() {
        send(XorDecoder.decode(new byte[]{}, 205));
        LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 141),
                XorDecoder.decode(new byte[]{}, 122));
    }

    // ===== 上报方法 =====

    public void send(String name) {
        sendEvent(name, null);
    }

    public void sendEvent(String name, Map<String, String> params) {
        String eventId = name;
        // A null map goes to reportEvent, and a non-null one goes to reportData.
        if (params != null) {
            StatsReporter.reportData(eventId, params);
        } else {
            StatsReporter.reportEvent(eventId);
        }
        // EventTracker gets a new map, empty when params is null. Any Exception it throws is
        // swallowed, while a StatsReporter failure above still propagates to the caller.
        try {
            Map<String, Object> extraMap = new HashMap<>();
            if (params != null) {
                extraMap.putAll(params);
            }
            EventTracker.trackEvent(name, extraMap);
        } catch (Exception ignored) {}
    }

    // 状态日志
    public void reportState() {
        String eventName;
        // Exact matches mean each event fires only on the call where callCount equals 20, 30, 40
        // or 50.
        switch (callCount) {
            case 20:
                eventName = Base64Decryptor.decryptString(new byte[]{}, 189);
                break;
            case 30:
                eventName = Base64Decryptor.decryptString(new byte[]{}, 244);
                break;
            case 40:
                eventName = Base64Decryptor.decryptString(new byte[]{}, 253);
                break;
            case 50:
                eventName = Base64Decryptor.decryptString(new byte[]{}, 132);
                break;
            default:
                eventName = null;
        }
        if (eventName != null) {
            send(eventName);
        }

        // 阶段上报
        switch (phase) {
            // This check runs independently, so one call can send both events. Because phase rises
            // only on matching payloads, a phase held at 10 resends its event on every track call.
            case 10:
                eventName = Base64Decryptor.decryptString(new byte[]{}, 179);
                break;
            case 20:
                eventName = XorDecoder.decode(new byte[]{}, 243);
                break;
            case 30:
                eventName = Base64Decryptor.decryptString(new byte[]{}, 61);
                break;
            default:
                eventName = null;
        }
        if (eventName != null) {
            send(eventName);
        }
    }

    // 泛型属性上报
    public void sendWithParams(Map<String, String> params) {
        sendEvent(Base64Decryptor.decryptString(new byte[]{}, 127), params);
        LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 58),
                XorDecoder.decode(new byte[]{}, 119));
    }

    // ===== 时间戳过于频繁检测 =====
    private static final int MAX_CALLS = 100;
    private static final long TIME_WINDOW = 60000;
    public long windowStart = 0;
    public int windowCount = 0;

    public void trackRequest(String payload) {
        if (!shouldReport(payload)) return;
        String windowData = Base64Decryptor.decryptString(new byte[]{}, 7) + windowCount + Base64Decryptor.decryptString(new byte[]{}, 171) + windowStart;
        LogUtil.debug(Base64Decryptor.decryptString(new byte[]{}, 88), windowData);
        // windowStart begins at 0, so on the first call elapsed is the current time itself and
        // opens a window once it exceeds TIME_WINDOW. A negative elapsed, from the clock going
        // back, also restarts the window.
        long elapsed = DeviceIdentity.currentTime() - windowStart;
        // 超出窗口或时间回退时重置窗口
        if (elapsed > TIME_WINDOW || elapsed < 0) {
            windowStart = DeviceIdentity.currentTime();
            windowCount = 0;
        }
        windowCount++;

        // 检测调用过于频繁
        if (windowCount > MAX_CALLS) {
            // The 101st request in one window lands here. The window restarts with a count of 0
            // before reportFlood fires, so another 101 requests are needed for the next report.
            windowStart = DeviceIdentity.currentTime();
            windowCount = 0;
            reportFlood();
        }
    }

    public final void reportFlood() {
        send(XorDecoder.decode(new byte[]{}, 188));
        LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 1),
                Base64Decryptor.decryptString(new byte[]{}, 245));
    }
}
