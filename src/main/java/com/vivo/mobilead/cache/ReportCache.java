/*
 * Keeps a process-wide cache of string values fetched through ProviderClient, counts whether each
 * lookup found a value, and reports those counts every ten minutes. Callers get the singleton from
 * getInstance or tryGetInstance, and construction starts a HandlerThread whose handler runs every
 * queryValue call off the caller's thread. A fetch method either returns a cached value or posts a
 * request, then blocks on the shared lock for up to two seconds until the handler stores the
 * result and notifies. After a miss it registers a UriObserver, so later content changes repost
 * the same request without waiting. The per-mode hit and miss counters are static fields: fetch
 * methods and the handler increment them, and the scheduled report task reads and resets them.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ReportCache {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile ReportCache instance;
    /**
     * Set by getInstance before the constructor runs; the constructor, ProviderClient and
     * registerObserver all depend on it being non-null.
     */
    private static Context appContext = null;

    /**
     * Each observer stays null until registerObserver creates it for its mode (0, 1 and 2 in that
     * order); the null checks keep each registration to one.
     */
    private static UriObserver globalObserver = null;
    private static UriObserver configObserver = null;
    private static UriObserver appObserver = null;

    /**
     * Counter N counts lookups for mode N, as a hit when the value was non-null and as a miss
     * otherwise; 0 and 1 are counted by the fetch methods, and 8, 9 and 10 by the worker handler
     * after a mode 0, 1 or 2 query.
     */
    private static int hitCount0 = 0;
    private static int hitCount1 = 0;
    private static int hitCount2 = 0;
    private static int hitCount8 = 0;
    private static int hitCount9 = 0;
    private static int hitCount10 = 0;
    private static int missCount0 = 0;
    private static int missCount1 = 0;
    private static int missCount2 = 0;
    private static int missCount8 = 0;
    private static int missCount9 = 0;
    private static int missCount10 = 0;
    /**
     * Created once in the constructor; getSender returns it for both worker queries and the
     * periodic insert.
     */
    private static volatile ProviderClient sender = null;

    /**
     * 使用队列来异步 执行
     */
    private static HandlerThread workerThread = null;

    /**
     * Bound to workerThread's looper, so postRequest can only run after the constructor has
     * started the thread.
     */
    private static Handler workerHandler = null;

    /**
     * The cached values are written only on the worker thread and read by the fetch methods after
     * sendAndWait returns.
     */
    private static String cachedFirst = null;

    private static String cachedSecond = null;

    private static String cachedThird = null;

    private static String cachedFourth = null;

    /**
     * Once checkInitialized sets this to true it is never checked again; while it stays false,
     * every isReady call reads the system properties again.
     */
    private static boolean initialized = false;
    /**
     * Shared monitor: sendAndWait waits on it and the worker handler notifies it when each request
     * finishes.
     */
    private static Object lock = new Object();

    /**
     * The worker thread starts before anything else, so workerHandler exists before any request
     * can be posted.
     */
    private ReportCache() {
        startWorkerThread();
        sender = new ProviderClient(appContext);
        getVersionCode(appContext);
    }

    /**
     * Compares one system property with an expected string; only if they differ does it try a
     * second property and string, and it stores whichever result it ends with.
     */
    private static void checkInitialized() {
        String mark1 = getSystemProperty(XorDecoder.decode(new byte[]{}, 168), Base64Decryptor.decryptString(new byte[]{}, 162));
        boolean isInitialized = XorDecoder.decode(new byte[]{}, 162)
                .equals(mark1);
        if (!isInitialized) {
            String mark2 = getSystemProperty(XorDecoder.decode(new byte[]{}, 67), XorDecoder.decode(new byte[]{}, 231));
            isInitialized = Base64Decryptor.decryptString(new byte[]{}, 154)
                    .equals(mark2);
        }
        initialized = isInitialized;
    }
	
    /**
     * Returns the versionCode of a fixed package name, or 0 when PackageManager reports that
     * package as not installed.
     */
    private static int getVersionCode(Context context) {
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(XorDecoder.decode(new byte[]{}, 232), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private static void startWorkerThread() {
        workerThread = new HandlerThread(XorDecoder.decode(new byte[]{}, 122));
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only what == 11 is handled, which is the code postRequest sets; any other
                // message is just logged.
                if (msg.what == 11) {
                    // The value is read from the Bundle but is only put there for modes 1, 2 and
                    // 6, so for the other modes it is null here.
                    int mode = msg.getData().getInt(XorDecoder.decode(new byte[]{}, 89));
                    String value = msg.getData().getString(Base64Decryptor.decryptString(new byte[]{}, 112));
                    String newValue = null;
                    try {
                        newValue = getSender().queryValue(mode, value);
                        switch (mode) {
                            // Mode 0 stores the result even when it is null, so a failed query
                            // clears cachedFirst; recordCount then counts a miss under 8 for null
                            // and a hit for any string.
                            case 0:
                                setCachedFirst(newValue);
                                //统计
                                recordCount(8, getCachedFirst());
                                break;
                            case 1:
                                // Modes 1 and 2 keep the earlier cached value when the query
                                // returns null, so counter 9 (or 10) still records a hit if an
                                // earlier query had succeeded.
                                if (newValue != null) {
                                    setCachedSecond(newValue);
                                } else {
                                    DebugLog.logError(XorDecoder.decode(new byte[]{}, 83), XorDecoder.decode(new byte[]{}, 161));
                                }
                                //统计
                                recordCount(9, getCachedSecond());
                                break;
                            case 2:
                                if (newValue != null) {
                                    setCachedThird(newValue);
                                } else {
                                    DebugLog.logError(Base64Decryptor.decryptString(new byte[]{}, 185), XorDecoder.decode(new byte[]{}, 115));
                                }
                                //统计
                                recordCount(10, getCachedThird());
                                break;
                            case 3:
                                if (newValue != null) {
                                    wrapString(newValue);
                                } else {
                                    DebugLog.logError(Base64Decryptor.decryptString(new byte[]{}, 199), XorDecoder.decode(new byte[]{}, 80));
                                }
                                break;
                            case 4:
                                // Mode 4 stores the result even when it is null; fetchFourthValue
                                // reads this field right after its wait.
                                setCachedFourth(newValue);
                                break;
                            case 5:
                                if (newValue != null) {
                                    wrapValue(newValue);
                                } else {
                                    DebugLog.logError(XorDecoder.decode(new byte[]{}, 29), XorDecoder.decode(new byte[]{}, 179));
                                }
                                break;

                            default:
                                break;
                        }
                    } catch (Exception e) {
                        // Any failure, whether in the query or in storing the result, is only
                        // logged, and control still reaches the notify below.
                        String errmsg = Base64Decryptor.decryptString(new byte[]{}, 155) + e.toString();
                        DebugLog.logError(Base64Decryptor.decryptString(new byte[]{}, 95), errmsg);
                    }
                    // Notifying after both success and failure means a caller in sendAndWait wakes
                    // as soon as the request ends rather than sitting out the full two-second
                    // timeout.
                    synchronized (getLock()) {
                        getLock().notify();
                    }
                } else {
                    DebugLog.logError(XorDecoder.decode(new byte[]{}, 105), Base64Decryptor.decryptString(new byte[]{}, 150));
                }
            }
        };
    }

    /**
     * Returns the cached readiness once it is true; otherwise it reruns the property check, so a
     * device can become ready later.
     */
    public static boolean isReady() {
        if (!initialized) {
            checkInitialized();
        }
        return initialized;
    }

    /**
     * Returns null only when no context has been stored yet and the argument is null; the first
     * non-null context is reduced to its application context, or kept as is if that is null. The
     * inner null check under the class lock ensures only one instance and one report schedule are
     * ever created.
     */
    public static ReportCache getInstance(Context context) {
        if (appContext == null) {
            if (context == null) {
                return null;
            }
            appContext = context.getApplicationContext();
            appContext = (appContext != null) ? appContext : context;
        }
        if (instance == null) {
            synchronized (ReportCache.class) {
                if (instance == null) {
                    instance = new ReportCache();
                    instance.schedulePeriodicReport();
                }
            }
        }
        return instance;
    }

    /**
     * Gives no instance at all unless isReady passes, so callers can tell that the feature is
     * unavailable from a null result.
     */
    public static ReportCache tryGetInstance(Context context) {
        if (!isReady()) {
            return null;
        }
        return getInstance(context);
    }

    /**
     * On a cache hit the call counts a hit for mode 0 and returns at once. On a miss it blocks for
     * up to 2 s, registers the mode 0 observer once, and counts the stored result, so a timeout or
     * a null answer is counted as a miss and returns null.
     */
    public String fetchFirstValue() {
        String first = ReportCache.getCachedFirst();
        if (first != null) {
            incrementCounter(0, first);
            return ReportCache.getCachedFirst();
        }
        sendAndWait(0, null);
        if (globalObserver == null) {
            registerObserver(appContext, 0, null);
        }
        incrementCounter(0, ReportCache.getCachedFirst());
        return ReportCache.getCachedFirst();
    }

    /**
     * Works like fetchFirstValue for mode 1, but sends a fixed value with the request and uses the
     * same kind of string as the suffix of the observed URI.
     */
    public String fetchSecondValue() {
        String second = ReportCache.getCachedSecond();
        if (second != null) {
            incrementCounter(1, second);
            return ReportCache.getCachedSecond();
        }
        sendAndWait(1, XorDecoder.decode(new byte[]{}, 161));
        if (configObserver == null) {
            registerObserver(appContext, 1, Base64Decryptor.decryptString(new byte[]{}, 135));
        }
        incrementCounter(1, ReportCache.getCachedSecond());
        return ReportCache.getCachedSecond();
    }

    /**
     * Always queries and never checks the cache, counts nothing and registers no observer; after a
     * timeout it returns whatever cachedFourth held before, which may be null.
     */
    public String fetchFourthValue() {
        sendAndWait(4, null);
        return cachedFourth;
    }

    /**
     * 发送请求并最多等待2s
     */
    private void sendAndWait(int mode, String value) {
        // The request is posted while this thread holds the lock, and the handler must take the
        // same lock to notify. This means the notify cannot happen before wait releases the
        // monitor, so the wake-up is never lost.
        synchronized (lock) {
            postRequest(mode, value);
            long time = SystemClock.uptimeMillis();
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
                DebugLog.logError(XorDecoder.decode(new byte[]{}, 79), XorDecoder.decode(new byte[]{}, 34));
            }
            // A timeout does not throw. It is detected only by elapsed uptime; for example, a wait
            // that starts at 5000 ms and returns at 7000 ms logs once.
            if (SystemClock.uptimeMillis() - time >= 2000) {
                DebugLog.logInfo(XorDecoder.decode(new byte[]{}, 53), XorDecoder.decode(new byte[]{}, 181));
            }
        }
    }

    /**
     * Public so UriObserver can repost a request without blocking; unlike sendAndWait, this only
     * enqueues the message and returns.
     */
    public void postRequest(int mode, String value) {
        Message message = workerHandler.obtainMessage();
        message.what = 11;
        Bundle data = new Bundle();
        data.putInt(Base64Decryptor.decryptString(new byte[]{}, 233), mode);
        // A value is attached only for modes 1, 2 and 6; for the other modes, whatever is passed
        // is dropped.
        if (mode == 1 || mode == 2 || mode == 6) {
            data.putString(Base64Decryptor.decryptString(new byte[]{}, 176), value);
        }
        message.setData(data);
        workerHandler.sendMessage(message);
    }

	
	
    /**
     * Loads a class by name and invokes a static two-String method on it; passing clazz as the
     * receiver has no effect for a static method. The second argument passed is a fixed string,
     * and defaultValue is returned only when the reflective call throws.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        try {
            try {
                Class clazz = Class.forName(Base64Decryptor.decryptString(new byte[]{}, 142));
                String methodName = Base64Decryptor.decryptString(new byte[]{}, 227);
                return (String) clazz.getMethod(methodName, String.class, String.class).invoke(clazz, key, Base64Decryptor.decryptString(new byte[]{}, 139));
            } catch (Exception e) {
                DebugLog.logError(Base64Decryptor.decryptString(new byte[]{}, 25), XorDecoder.decode(new byte[]{}, 126) + e.getMessage());
            }
        } catch (Throwable e) {
        }
        return defaultValue;
    }

    /**
     * 注册一次就够了
     */
    private synchronized static void registerObserver(Context applicationContext, int mode, String value) {
        switch (mode) {
            case 0:
                if (globalObserver == null) {
                    globalObserver = new UriObserver(instance, 0, null);
                    applicationContext.getContentResolver().registerContentObserver(Uri.parse(XorDecoder.decode(new byte[]{}, 203)), true, globalObserver);
                }

                break;
            case 1:
                if (configObserver == null) {
                    configObserver = new UriObserver(instance, 1, value);
                    applicationContext.getContentResolver().registerContentObserver(Uri.parse(Base64Decryptor.decryptString(new byte[]{}, 146) + value), false, configObserver);
                }
                break;
            case 2:
                if (appObserver == null) {
                    appObserver = new UriObserver(instance, 2, value);
                    applicationContext.getContentResolver().registerContentObserver(Uri.parse(Base64Decryptor.decryptString(new byte[]{}, 126) + applicationContext.getPackageName()), false, appObserver);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 每10分钟上报一次命中统计
     */
    private void schedulePeriodicReport() {
        // The first run comes after 600 s, and each later run comes 600 s after the previous one
        // finishes, so slow inserts never overlap.
        Executors.newScheduledThreadPool(1).scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                int totalQueryCount = getHitCount0() + getMissCount0() + getHitCount8() + getMissCount8() +
                        getHitCount1() + getMissCount1() + getHitCount9() + getMissCount9() +
                        getHitCount2() + getMissCount2() + getHitCount10() + getMissCount10();
                // When all twelve counters are zero, nothing is sent and nothing is reset.
                if (totalQueryCount > 0) {
                    ContentValues[] contentValues = new ContentValues[1];
                    ContentValues value = new ContentValues();
                    // Each column pairs the caller-side counts of a mode with the worker-side
                    // counts for the same mode: 0 with 8, 1 with 9, and 2 with 10.
                    String setting = buildCountSummary(ReportCache.this, getHitCount0(), getMissCount0(), getHitCount8(), getMissCount8());
                    value.put(XorDecoder.decode(new byte[]{}, 36), setting);
                    setting = buildCountSummary(ReportCache.this, getHitCount1(), getMissCount1(), getHitCount9(), getMissCount9());
                    value.put(Base64Decryptor.decryptString(new byte[]{}, 213), setting);
                    setting = buildCountSummary(ReportCache.this, getHitCount2(), getMissCount2(), getHitCount10(), getMissCount10());
                    value.put(Base64Decryptor.decryptString(new byte[]{}, 130), setting);
                    contentValues[0] = value;
                    getSender().insertRecords(7, XorDecoder.decode(new byte[]{}, 43), contentValues);
                    // The setters return their argument, so the single 0 passes outward through
                    // each nested call and all twelve counters end up at zero.
                    ReportCache.setHitCount0(ReportCache.setHitCount1(ReportCache.setHitCount2(
                            ReportCache.setMissCount0(ReportCache.setMissCount1(ReportCache.setMissCount2(0))))));
                    ReportCache.setHitCount8(ReportCache.setHitCount9(ReportCache.setHitCount10(
                            ReportCache.setMissCount8(ReportCache.setMissCount9(ReportCache.setMissCount10(0))))));
                }
            }
        }, 10 * 60, 10 * 60, TimeUnit.SECONDS);
    }

    /**
     * Static bridge that only delegates to the instance method formatCounts on the given object.
     */
    public static String buildCountSummary(ReportCache startedThread, int hitCount, int missCount, int hitNullCount, int missNullCount) {
        return startedThread.formatCounts(hitCount, missCount, hitNullCount, missNullCount);
    }

    /**
     * 记录缓存命中统计
     */
    public static void recordCount(int mode, String value) {
        incrementCounter(mode, value);
    }

    /**
     * A null value counts as a miss and anything else as a hit; modes other than 0, 1, 2, 8, 9 and
     * 10 are ignored.
     */
    private static void incrementCounter(int mode, String value) {
        switch (mode) {
            case 0:
                if (value == null) {
                    missCount0++;
                } else {
                    hitCount0++;
                }
                break;
            case 1:
                if (value == null) {
                    missCount1++;
                } else {
                    hitCount1++;
                }
                break;
            case 2:
                if (value == null) {
                    missCount2++;
                } else {
                    hitCount2++;
                }
                break;
            case 8:
                if (value == null) {
                    missCount8++;
                } else {
                    hitCount8++;
                }
                break;
            case 9:
                if (value == null) {
                    missCount9++;
                } else {
                    hitCount9++;
                }
                break;
            case 10:
                if (value == null) {
                    missCount10++;
                } else {
                    hitCount10++;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Joins the four counts with three separator strings in a fixed order; for example, (3, 1, 2,
     * 0) gives 3, D1, 1, D2, 2, D3, 0 concatenated.
     */
    private String formatCounts(int hitCount, int missCount, int hitNullCount, int missNullCount) {
        StringBuffer sb = new StringBuffer();
        String D1 = XorDecoder.decode(new byte[]{}, 4);
        String D2 = XorDecoder.decode(new byte[]{}, 114);
        String D3 = XorDecoder.decode(new byte[]{}, 82);
        sb.append(hitCount).append(D1).append(missCount).append(D2).append(hitNullCount).append(D3).append(missNullCount);
        return sb.toString();
    }

    /**
     * Exposes the monitor so the anonymous handler notifies the very object sendAndWait is waiting
     * on.
     */
    public static Object getLock() {
        return lock;
    }

    public static int getMissCount0() {
        return missCount0;
    }

    public static int getMissCount1() {
        return missCount1;
    }

    public static int getMissCount2() {
        return missCount2;
    }

    public static int getHitCount0() {
        return hitCount0;
    }

    public static int getHitCount1() {
        return hitCount1;
    }

    public static int getHitCount2() {
        return hitCount2;
    }

    public static int getHitCount8() {
        return hitCount8;
    }

    public static int getHitCount9() {
        return hitCount9;
    }

    public static int getHitCount10() {
        return hitCount10;
    }

    public static int getMissCount8() {
        return missCount8;
    }

    public static int getMissCount9() {
        return missCount9;
    }

    public static int getMissCount10() {
        return missCount10;
    }

    public static ProviderClient getSender() {
        return sender;
    }

    public static String getCachedFirst() {
        return cachedFirst;
    }

    public static String getCachedSecond() {
        return cachedSecond;
    }

    public static String getCachedThird() {
        return cachedThird;
    }

    /**
     * Returns its argument unchanged and stores nothing.
     */
    public static String wrapString(String newValue) {
        return newValue;
    }

    public static String wrapValue(String newValue) {
        return newValue;
    }

    /**
     * Each counter setter returns the value it stored so that the reset in the report task can
     * chain the calls.
     */
    public static int setHitCount0(int i) {
        hitCount0 = i;
        return i;
    }

    public static int setMissCount0(int i) {
        missCount0 = i;
        return i;
    }

    public static int setHitCount1(int i) {
        hitCount1 = i;
        return i;
    }

    public static int setMissCount1(int i) {
        missCount1 = i;
        return i;
    }

    public static int setHitCount2(int i) {
        hitCount2 = i;
        return i;
    }

    public static int setMissCount2(int i) {
        missCount2 = i;
        return i;
    }

    public static int setHitCount8(int i) {
        hitCount8 = i;
        return i;
    }

    public static int setMissCount8(int i) {
        missCount8 = i;
        return i;
    }

    public static int setHitCount10(int i) {
        hitCount10 = i;
        return i;
    }

    public static int setMissCount10(int i) {
        missCount10 = i;
        return i;
    }

    public static int setHitCount9(int i) {
        hitCount9 = i;
        return i;
    }

    public static int setMissCount9(int i) {
        missCount9 = i;
        return i;
    }

    /**
     * Returns the argument so the caller can use the stored value inline.
     */
    public static String setCachedFirst(String cachedFirst) {
        ReportCache.cachedFirst = cachedFirst;
        return cachedFirst;
    }

    public static String setCachedSecond(String cachedSecond) {
        ReportCache.cachedSecond = cachedSecond;
        return cachedSecond;
    }

    public static String setCachedThird(String cachedThird) {
        ReportCache.cachedThird = cachedThird;
        return cachedThird;
    }

    public static String setCachedFourth(String cachedFourth) {
        ReportCache.cachedFourth = cachedFourth;
        return cachedFourth;
    }
}
