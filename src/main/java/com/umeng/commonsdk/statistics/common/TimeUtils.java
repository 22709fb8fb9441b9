package com.umeng.commonsdk.statistics.common;

import app.base.SingletonBase;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

/**
 * Tracks the app's first launch time and the current session's start time in milliseconds, both
 * persisted through MMKVUtils. init must run before the getters, or both fields are still 0 and
 * the elapsed times count from the epoch.
 */
public class TimeUtils extends SingletonBase {

    public long sessionStartTime;
    public long firstLaunchTime;

    public static TimeUtils getShared() {
        return (TimeUtils) SingletonBase.getInstance(TimeUtils.class);
    }

    public void init() {
        long timeNow = System.currentTimeMillis();

        // 获取首次打开时间
        this.firstLaunchTime = MMKVUtils.getLong(XorDecoder.decode(new byte[]{}, 231), 0L);
        // A stored value of 0 means no first launch has been recorded yet, so the current time is
        // saved and used.
        if (0L == this.firstLaunchTime) {
            MMKVUtils.putLong(Base64Decryptor.decryptString(new byte[]{}, 141), timeNow);
            this.firstLaunchTime = timeNow;
        }

        // 获取保存的会话启动时间
        long lastSessionStartTime = MMKVUtils.getLong(XorDecoder.decode(new byte[]{}, 254), 0L);
        if (0L < lastSessionStartTime) {
            // 存在上次会话启动时间
        } else if (0L == lastSessionStartTime) {
        } else {
        }

        // Overwrites the stored session start on every init, so the value read above is the
        // previous session's.
        MMKVUtils.putLong(XorDecoder.decode(new byte[]{}, 108), timeNow);
        this.sessionStartTime = timeNow;
    }

    // 距离首次启动时间间隔，单位为毫秒
    public long getMillisSinceFirstLaunch() {
        long currentTime = System.currentTimeMillis();
        // A clock earlier than or equal to the recorded launch time yields 0 rather than a
        // negative value.
        if (currentTime > this.firstLaunchTime) {
            return currentTime - this.firstLaunchTime;
        }

        return 0L;
    }

    // 距离程序启动到现在时间间隔，单位为秒
    public int getSecondsSinceSessionStart() {
        long currentTime = System.currentTimeMillis();
        if (currentTime > this.sessionStartTime) {
            // Integer division drops partial seconds, so 2500 ms gives 2.
            long secondsEplapsed = (currentTime - this.sessionStartTime) / 1000;
            return (int) secondsEplapsed;
        }

        return 0;
    }
}
