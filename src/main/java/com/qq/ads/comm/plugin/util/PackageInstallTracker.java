/*
 * Looks up first-install times of packages and reports them through StatReporter with event id
 * 1006. loadInstallTimes reads a JSON object of key-to-package-name pairs from settings and caches
 * each key's install time in a static map exposed by getInstallTimesJson. It then reports those
 * packages one per second from a background scheduler. An install time of 0 means the package was
 * not found, and it selects the report's state field.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.ReportCallback;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.stat.StatReporter;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包安装监控工具类
 *
 */
public class PackageInstallTracker {

    /** local fields and constants */
    private static final String logTag = XorDecoder.decode(new byte[] {}, 24);
    /**
     * Keyed by the settings JSON keys, not by package names. It is never cleared, so each load
     * overwrites matching keys.
     */
    private static final Map<String, Long> installTimes = new HashMap<>();

    public static long getInstallTime(Context context, String packageName) {
        // Stays 0 when the package is not found, which sendInstallReport treats as not installed.
        long installTime = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            installTime = info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException ignore) {
            // ignored
        }
        return installTime;
    }

    public static JSONObject getInstallTimesJson() {
        // Builds a new JSONObject from the map on each call.
        return new JSONObject(installTimes);
    }

    public static void loadInstallTimes(Context context) {
        String installList = GDTADManager.getInstance().getSM().getString(
                XorDecoder.decode(new byte[] {}, 53),
                Base64Decryptor.decryptString(new byte[] {}, 5));
        try {
            // Malformed settings JSON goes to the catch below, so nothing is cached or reported.
            JSONObject installListJson = new JSONObject(installList);
            Iterator<String> keys = installListJson.keys();
            Stack<Pair<String, Long>> packageStack = new Stack<>();
            while (keys.hasNext()) {
                String key = keys.next();
                String packageName = installListJson.optString(key);
                long installTime = PackageInstallTracker.getInstallTime(context, packageName);
                Logger.debug(logTag, Base64Decryptor.decryptString(new byte[] {}, 115),
                        new Object[] { key, packageName, installTime });
                installTimes.put(key, installTime);
                // Pushed onto a stack, so reports go out in reverse iteration order.
                packageStack.push(new Pair<String, Long>(packageName, installTime));
            }
            reportInstallTimes(context, packageStack);
        } catch (JSONException e) {
            Logger.error(logTag, Base64Decryptor.decryptString(new byte[] {}, 227), e);
        }
    }

    public static void sendInstallReport(Context context, String packageName, long installTime, ReportCallback callback,
            String traceId) {
        // A null context or empty package name returns silently, without invoking the callback.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        JSONObject report = new JSONObject();
        try {
            report.put(Base64Decryptor.decryptString(new byte[] {}, 119),
                    XorDecoder.decode(new byte[] {}, 17));
            report.put(Base64Decryptor.decryptString(new byte[] {}, 136),
                    DeviceIdType.IMEI.read(context));
            report.put(Base64Decryptor.decryptString(new byte[] {}, 112), packageName);
            // The current time and the install time are both milliseconds, stored as strings.
            report.put(Base64Decryptor.decryptString(new byte[] {}, 107), System.currentTimeMillis() + "");
            report.put(Base64Decryptor.decryptString(new byte[] {}, 118), installTime + "");

            // A positive install time selects one state string and 0 selects the other. For
            // example, a missing package reports installTime "0" with the second state.
            String state = installTime > 0 ? XorDecoder.decode(new byte[] {},
                    130) : XorDecoder.decode(new byte[] {}, 106);
            report.put(XorDecoder.decode(new byte[] {}, 152), state);
            // A JSONException from any put above skips the report and logs instead.
            StatReporter.report(1006, report, callback, traceId);
        } catch (JSONException e) {
            Logger.error(logTag, XorDecoder.decode(new byte[] {}, 206), e);
        }
    }

    /**
     * Looks up the install time and sends one report right away, with the caller's callback and
     * trace id.
     */
    public static void reportInstallTime(Context context, String packageName, ReportCallback callback, String traceId) {
        long installTime = getInstallTime(context, packageName);
        sendInstallReport(context, packageName, installTime, callback, traceId);
    }

    private static void reportInstallTimes(final Context context, final Stack<Pair<String, Long>> installs) {
        // Returns before creating a scheduler, so an empty or null stack starts no thread.
        if (installs == null || installs.empty()) {
            return;
        }
        // Reports one queued package per second until the stack is empty.
        final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first run is immediate and each later one a second apart. After the last pop, the
        // next tick finds the stack empty and shuts down, so three packages take three reports
        // plus one extra tick. These reports carry no callback or trace id.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (installs.empty()) {
                    scheduler.shutdown();
                } else {
                    Pair<String, Long> pair = installs.pop();
                    String packageName = pair.first;
                    long installTime = pair.second;
                    PackageInstallTracker.sendInstallReport(context, packageName, installTime, null, null);
                }
            }
        }, 0, 1, TimeUnit.SECONDS);
    }
}
