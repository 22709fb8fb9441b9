package com.umeng.commonsdk.statistics.common;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/** The device time corrected by a time server's clock (the Date of its answer), for the report events. */
public class DNTimeUtils {
    public static DNTimeUtils instance;
    /** The time server; set by the start. With none set, the device clock is taken as it is. */
    public static String timeUrl = "";
    /** Whether the time is synced. */
    public volatile boolean synced;
    /** Server time minus device time, in ms. */
    public volatile long offset;
    public boolean syncing;

    public static synchronized DNTimeUtils getInstance() {
        if (instance == null) {
            instance = new DNTimeUtils();
        }
        return instance;
    }

    /** The corrected now. */
    public Date getCurrentDate() {
        return new Date(System.currentTimeMillis() + offset);
    }

    /** Starts a sync in the background, unless the time is synced or a sync runs. */
    public synchronized void sync() {
        if (synced || syncing) {
            return;
        }
        if (TextUtils.isEmpty(timeUrl)) {
            synced = true;
            return;
        }
        syncing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(timeUrl).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    long serverTime = conn.getDate();
                    conn.disconnect();
                    if (serverTime > 0) {
                        offset = serverTime - System.currentTimeMillis();
                        synced = true;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    syncing = false;
                }
            }
        }).start();
    }

    /** The offset that each event carries. */
    public long getOffset() {
        return offset;
    }
}
