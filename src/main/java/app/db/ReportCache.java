/*
 * Keeps analytics records in a local SQLite table and uploads them as gzip-compressed JSON
 * envelopes built from DeviceInfoJson. uploadReport posts a single record right away on the thread
 * pool and stores it with insertRecord when the send does not succeed. sendCachedData later reads
 * stored rows, deletes them, and posts them as one batch. When that post fails, resend tries
 * HttpPoster, and cacheAll writes the batch back to the table if that also fails. The uploading
 * field is shared by these paths and stops a second batch from starting while one is in flight,
 * and initDb must run before the database methods can do any work.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import com.umeng.commonsdk.statistics.common.DNTimeUtils;
import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.MMKVUtils;
import com.umeng.commonsdk.statistics.common.StringConfig;

import app.analytics.device.DeviceInfo;
import app.analytics.device.json.DeviceInfoJson;
import app.analytics.device.json.EventTracker;
import app.analytics.device.session.HttpPoster;
import app.analytics.device.session.StatsConfig;
import app.analytics.device.session.ThreadPoolManager;
import app.stats.CounterHolder;
import app.http.client.HttpManager;
import app.http.client.HttpResult;
import ads.bootstrap.SdkBootstrap;
import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.net.HttpURLConnection;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportCache {

    /**
     * Created on the first getInstance call; the anonymous runnables reach the cache through it as
     * well as through ReportCache.this.
     */
    public static ReportCache instance;
    /**
     * Stays null until initDb runs; insertRecord, delete and shouldSkipUpload check for that and
     * back off instead of touching the database.
     */
    public AppDatabaseHelper dbHelper;
    /**
     * Works as a flag holding 0 or 1. sendCachedData sets it to 1, and every exit of the batch
     * upload (empty table, body result 200, either outcome of resend, or an exception) sets it
     * back to 0.
     */
    public int uploading = 0;

    /**
     * Lazily creates the single shared cache, so later calls return the object built by the first
     * call.
     */
    public static ReportCache getInstance() {
        if (instance == null) {
            instance = new ReportCache();
        }
        return instance;
    }

    /**
     * Builds the helper only once, so later calls keep the first context and the schema version of
     * 1.
     */
    public void initDb(Context context) {
        if (dbHelper == null) {
            dbHelper = new AppDatabaseHelper(context,
                    XorDecoder.decode(new byte[]{}, 213), null, 1);
        }
    }

    /**
     * Runs on the shared thread pool, so the caller returns before the request is made. Any
     * exception, including a missing array in the envelope, is caught and logged, and in that case
     * the record is not stored for a later retry.
     */
    public void uploadReport(final String key, final Map<String, Object> mapData) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each upload starts from a fresh device envelope, and the install source, app
                    // version and current server-synced time are added to it.
                    JSONObject jdata = DeviceInfoJson.getInstance().toJsonObject();
                    jdata.put(Base64Decryptor.decryptString(new byte[]{}, 244), DeviceInfo.getInstance().getInstallSource());
                    jdata.put(XorDecoder.decode(new byte[]{}, 255), DeviceInfo.getInstance().getAppVersion());
                    jdata.put(XorDecoder.decode(new byte[]{}, 223), DNTimeUtils.getInstance().getCurrentDate().getTime());
                    jdata.put(XorDecoder.decode(new byte[]{}, 220), Base64Decryptor.decryptString(new byte[]{}, 252));
                    // The record goes into an array that DeviceInfoJson already provides.
                    // getJSONArray throws if that array is absent, which ends the attempt in the
                    // catch block.
                    JSONArray jarray = jdata.getJSONArray(Base64Decryptor.decryptString(new byte[]{}, 136));
                    JSONObject jobj = new JSONObject(mapData);
                    jarray.put(jobj);

                    String result = jdata.toString();
                    LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 206), XorDecoder.decode(new byte[]{}, 144) + result);
                    byte[] bytes = StatsConfig.getInstance().gzip(result);
                    String channel = StatsConfig.getInstance().getChannel();
                    HttpResult httpResult = HttpManager.getInstance().postBytesForString(channel, bytes);
                    String msg = httpResult.getContent();
                    LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 237), Base64Decryptor.decryptString(new byte[]{}, 199) + channel + XorDecoder.decode(new byte[]{}, 211) + msg);
                    // Compares the decimal text of the HTTP status with a constant string, so a
                    // code such as 500 becomes "500" before the comparison.
                    if (XorDecoder.decode(new byte[]{}, 166).equals("" + httpResult.getCode())) {
                        JSONObject jobjResult = new JSONObject(msg);
                        int results = jobjResult.optInt(Base64Decryptor.decryptString(new byte[]{}, 38));
                        String attrName = jobjResult.optString(XorDecoder.decode(new byte[]{}, 243));
                        // A good HTTP status is not enough. The JSON body must also carry a result
                        // of 200, or the record is kept for later.
                        if (results == 200) {
                            LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 241), Base64Decryptor.decryptString(new byte[]{}, 135) + results + Base64Decryptor.decryptString(new byte[]{}, 177) + attrName);
                        } else {
                            // The original map is stored again under the caller's key, not the
                            // enriched envelope, so sendCachedData can wrap it with fresh device
                            // data later.
                            JSONObject data = new JSONObject(mapData);
                            ReportCache.getInstance().insertRecord(key, data.toString());

                            LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 95), Base64Decryptor.decryptString(new byte[]{}, 72) + results + Base64Decryptor.decryptString(new byte[]{}, 47) + attrName);
                        }
                    } else {
                        // When the HTTP status does not match, the body is not parsed, and the
                        // record is queued in the table for sendCachedData.
                        JSONObject data = new JSONObject(mapData);
                        ReportCache.getInstance().insertRecord(key, data.toString());
                        LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 154),
                                XorDecoder.decode(new byte[]{}, 245));
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 177), Base64Decryptor.decryptString(new byte[]{}, 92) + ex);
                }
            }
        });
    }

    /**
     * Stores one row with key and data passed as bound arguments, so their text is never spliced
     * into the SQL. Failures are logged, not thrown, and the record is dropped.
     */
    public void insertRecord(String key, String data) {
        LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 235), XorDecoder.decode(new byte[]{}, 205) + key);
        if (dbHelper == null) {
            LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 165), Base64Decryptor.decryptString(new byte[]{}, 59));
            return;
        }
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL(Base64Decryptor.decryptString(new byte[]{}, 229),
                    new String[]{key, data});
        } catch (Throwable ex) {
            ex.printStackTrace();
            LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 100), ex.getMessage());
        }
    }

    /**
     * Expects the joined id list that sendCachedData builds. The text is placed between two
     * constant fragments to form the statement.
     */
    public void delete(String idstr) {
        if (dbHelper == null) {
            LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 89), XorDecoder.decode(new byte[]{}, 207));
            return;
        }
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // idstr is concatenated directly into the statement, so it must contain only the
            // numeric ids and separators produced from the cursor.
            db.execSQL(Base64Decryptor.decryptString(new byte[]{}, 150)
                    + idstr + XorDecoder.decode(new byte[]{}, 22));

            LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 72), XorDecoder.decode(new byte[]{}, 7) + idstr + Base64Decryptor.decryptString(new byte[]{}, 58));
        } catch (Throwable ex) {
            ex.printStackTrace();
            LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 250), ex.getMessage());
        }
    }

    /**
     * Returns -1 on any failure, including a null dbHelper, because the resulting
     * NullPointerException is caught as a Throwable.
     */
    public synchronized int queryCount() {
        int count;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery(XorDecoder.decode(new byte[]{}, 216), null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
        } catch (Throwable ex) {
            LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 88), XorDecoder.decode(new byte[]{}, 129) + ex.getMessage());
            count = -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    // Returns true when the upload has to be skipped for now.
    public boolean shouldSkipUpload() {
        // The checks run from cheapest to costliest. An upload already in flight wins first, and
        // time sync is only started, not awaited, so a later call finds synced set.
        if (uploading == 1) {
            LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 161), Base64Decryptor.decryptString(new byte[]{}, 244));
            return true;
        }

        // The network check needs EventTracker's context to be set before this runs.
        boolean networkAvailable = StatsConfig.getInstance().isNetworkAvailable(EventTracker.getInstance().context);
        if (!networkAvailable) {
            LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 17), XorDecoder.decode(new byte[]{}, 51));
            return true;
        }

        // Batches carry a synced timestamp, so the first call after startup starts a sync and
        // skips, and the upload happens on a later call.
        if (!DNTimeUtils.getInstance().synced) {
            DNTimeUtils.getInstance().sync();
            LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 218), Base64Decryptor.decryptString(new byte[]{}, 99));
            return true;
        }

        long cur = System.currentTimeMillis();
        long counterStart = CounterHolder.getInstance().counter;
        // A zero counter means no start time is recorded yet. Uploads then wait until both app
        // version and install source are known.
        if (counterStart == 0 && (TextUtils.isEmpty(DeviceInfo.getInstance().getAppVersion())
                || TextUtils.isEmpty(DeviceInfo.getInstance().getInstallSource()))) {
            LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 206), XorDecoder.decode(new byte[]{}, 253) + counterStart + XorDecoder.decode(new byte[]{}, 165));
            return true;
        }
        // Within the first minute after the counter start, a missing version or source still
        // blocks the upload. For example, a counter of 1,000,000 and a clock of 1,050,000 give
        // 50,000 ms, which is at most 60,000, so it skips. At 1,070,000 the gap is 70,000 and it
        // proceeds even with empty values.
        if ((cur - counterStart) <= 60 * 1000
                && (TextUtils.isEmpty(DeviceInfo.getInstance().getAppVersion())
                || TextUtils.isEmpty(DeviceInfo.getInstance().getInstallSource()))) {
            LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 84), XorDecoder.decode(new byte[]{}, 205));
            return true;
        }

        if (dbHelper == null) {
            LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 22), XorDecoder.decode(new byte[]{}, 38));
            return true;
        }

        return false;
    }

    /**
     * Synchronized together with the flag set below, so two callers cannot both pass
     * shouldSkipUpload and start parallel batches on this instance.
     */
    public synchronized void sendCachedData() {
        if (shouldSkipUpload()) {
            return;
        }

        // Set before the task is queued, so any call made while the runnable waits on the pool is
        // skipped.
        uploading = 1;

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StringBuffer ids = new StringBuffer();
                Cursor cursor = null;
                // This lookup sits outside the try block, so a failure here propagates out of run
                // without resetting uploading.
                SQLiteDatabase db = ReportCache.getDbHelper(ReportCache.this).getWritableDatabase();
                // The session timeout value from StatsConfig is appended as text to the end of the
                // query.
                cursor = db.rawQuery(XorDecoder.decode(new byte[]{}, 162) + StatsConfig.getInstance().getSessionTimeout(), null);
                int count = cursor.getCount();
                // An empty table ends the batch early and clears the flag, because no other path
                // would reset it.
                if (count == 0) {
                    cursor.close();
                    uploading = 0;
                    LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 82), XorDecoder.decode(new byte[]{}, 214));
                    return;
                }

                try {
                    JSONObject jdata = DeviceInfoJson.getInstance().toJsonObject();
                    jdata.put(XorDecoder.decode(new byte[]{}, 224), DeviceInfo.getInstance().getInstallSource());
                    jdata.put(Base64Decryptor.decryptString(new byte[]{}, 62), DeviceInfo.getInstance().getAppVersion());
                    jdata.put(XorDecoder.decode(new byte[]{}, 178), DNTimeUtils.getInstance().getCurrentDate().getTime());
                    // The row count sent in the envelope is the cursor's count, taken before the
                    // rows are read.
                    jdata.put(XorDecoder.decode(new byte[]{}, 91), count);
                    JSONArray jarray = jdata.getJSONArray(XorDecoder.decode(new byte[]{}, 242));
                    // Each row's data is rebuilt by parseJson, and its id is collected with a
                    // trailing separator. For ids 3, 5 and 9 the buffer holds each id followed by
                    // the separator, and the final separator is trimmed below.
                    while (cursor.moveToNext()) {
                        int _id = cursor.getInt(cursor.getColumnIndex(XorDecoder.decode(new byte[]{}, 116)));
                        String data = cursor.getString(cursor.getColumnIndex(Base64Decryptor.decryptString(new byte[]{}, 100)));
                        jarray.put(parseJson(data));
                        ids.append(_id + Base64Decryptor.decryptString(new byte[]{}, 70));
                    }
                    cursor.close();
                    if (ids.length() > 0) {
                        ids.deleteCharAt(ids.length() - 1);
                    }
                    // The rows are deleted before the post, so from here until success or cacheAll
                    // the only copy of the batch is jarray in memory.
                    delete(ids.toString());

                    String result = jdata.toString();
                    LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 25), Base64Decryptor.decryptString(new byte[]{}, 88) + result);
                    byte[] bytes = StatsConfig.getInstance().gzip(result);
                    String channel = StatsConfig.getInstance().getChannel();
                    HttpResult httpResult = HttpManager.getInstance().postBytesForString(channel, bytes);
                    String msg = httpResult.getContent();
                    LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 8), Base64Decryptor.decryptString(new byte[]{}, 244) + channel + XorDecoder.decode(new byte[]{}, 3) + msg);
                    // Same HTTP status check as in uploadReport, followed by the body result
                    // check.
                    if (Base64Decryptor.decryptString(new byte[]{}, 2).equals("" + httpResult.getCode())) {
                        JSONObject jobjResult = new JSONObject(msg);
                        int results = jobjResult.optInt(Base64Decryptor.decryptString(new byte[]{}, 41));
                        String attrName = jobjResult.optString(XorDecoder.decode(new byte[]{}, 118));
                        // Only a fully accepted batch reaches saveConfig, so the server-provided
                        // settings are read only from successful responses.
                        if (results == 200) {
                            saveConfig(jobjResult);
                            uploading = 0;
                            LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 35), XorDecoder.decode(new byte[]{}, 184) + results + Base64Decryptor.decryptString(new byte[]{}, 209) + attrName);
                        } else {
                            // A rejected body result and a bad HTTP status both take the fallback
                            // path, and the compressed payload is reused unchanged.
                            resend(bytes, jarray);
                        }
                    } else {
                        resend(bytes, jarray);
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    // Clears the flag so the next call can retry. Any rows already deleted before
                    // the failure are not restored here.
                    uploading = 0;
                    if (cursor != null) {
                        cursor.close();
                    }

                    LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 71), XorDecoder.decode(new byte[]{}, 249) + ex + "");
                }
            }
        });
    }

    /**
     * Posts the same compressed bytes through HttpPoster, keyed by the app key instead of the
     * channel. Whatever the outcome, the flag ends at 0, and any result other than HTTP 200 puts
     * the batch back through cacheAll.
     */
    public void resend(byte[] bytes, JSONArray jarray) {
        try {
            Response response = HttpPoster.getInstance().post(StatsConfig.getInstance().getAppKey(), bytes);
            int code = response.code();
            if (code == HttpURLConnection.HTTP_OK) {
                uploading = 0;
                LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 232),
                        XorDecoder.decode(new byte[]{}, 163));
            } else {
                LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 33), Base64Decryptor.decryptString(new byte[]{}, 146) + code + Base64Decryptor.decryptString(new byte[]{}, 234) + response.message());
                uploading = 0;
                cacheAll(jarray);
            }
        } catch (Throwable ex) {
            uploading = 0;
            cacheAll(jarray);
            ex.printStackTrace();
            LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 27), XorDecoder.decode(new byte[]{}, 92) + ex + "");
        }
    }

    /**
     * Writes each array element back as its own row under one fixed key, so the batch is picked up
     * again by the next sendCachedData.
     */
    public void cacheAll(JSONArray jarray) {
        LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 24),
                XorDecoder.decode(new byte[]{}, 202));

        try {
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jobj = jarray.getJSONObject(i);
                // An element that is not a JSON object throws and ends the loop, so the elements
                // after it are not stored.
                insertRecord(XorDecoder.decode(new byte[]{}, 189), jobj.toString());
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 224), Base64Decryptor.decryptString(new byte[]{}, 1) + ex);
        }
    }

    /**
     * Each of the three settings is written only when nothing is stored yet. The first non-empty
     * server value wins, and later responses do not overwrite it.
     */
    public void saveConfig(JSONObject jobjResult) {
        LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 36), XorDecoder.decode(new byte[]{}, 58));
        String masterKey = StringConfig.configString1;
        String masterKeyStr = MMKVUtils.getString(masterKey, "");
        // An empty response field leaves storage empty, so the value can still be filled in by a
        // later response.
        if (TextUtils.isEmpty(masterKeyStr)) {
            masterKeyStr = jobjResult.optString(XorDecoder.decode(new byte[]{}, 151));
            if (!TextUtils.isEmpty(masterKeyStr)) {
                MMKVUtils.putString(masterKey, masterKeyStr);
                LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 40), XorDecoder.decode(new byte[]{}, 7) + masterKeyStr);
            }
        }

        String appKey = StringConfig.configString2;
        String appKeyStr = MMKVUtils.getString(appKey, "");
        if (TextUtils.isEmpty(appKeyStr)) {
            appKeyStr = jobjResult.optString(Base64Decryptor.decryptString(new byte[]{}, 45));
            if (!TextUtils.isEmpty(appKeyStr)) {
                MMKVUtils.putString(appKey, appKeyStr);
                LogUtil.debugMessage(XorDecoder.decode(new byte[]{}, 196), Base64Decryptor.decryptString(new byte[]{}, 80) + appKeyStr);
            }
        }

        String appDepartment = StringConfig.configString3;
        String appDepartmentStr = MMKVUtils.getString(appDepartment, "");
        if (TextUtils.isEmpty(appDepartmentStr)) {
            appDepartmentStr = jobjResult.optString(Base64Decryptor.decryptString(new byte[]{}, 255));
            if (!TextUtils.isEmpty(appDepartmentStr)) {
                MMKVUtils.putString(appDepartment, appDepartmentStr);
                LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 242), XorDecoder.decode(new byte[]{}, 28) + appDepartmentStr);
            }
        }

        // The event is recorded only while reporting is disabled, and only when the response
        // carries both fields non-empty. Two persistent markers are written around the call.
        if (!StatsConfig.getInstance().isReportEnabled()) {
            String adTableName = jobjResult.optString(Base64Decryptor.decryptString(new byte[]{}, 139));
            String adTableKey = jobjResult.optString(Base64Decryptor.decryptString(new byte[]{}, 109));

            if (!TextUtils.isEmpty(adTableName) && !TextUtils.isEmpty(adTableKey)) {
                MMKVUtils.putInt(Base64Decryptor.decryptString(new byte[]{}, 243), 1);
                SdkBootstrap.obtain().recordEvent(adTableName, adTableKey, 0);
                MMKVUtils.putBoolean(XorDecoder.decode(new byte[]{}, 129), true);
                LogUtil.debugMessage(Base64Decryptor.decryptString(new byte[]{}, 25), XorDecoder.decode(new byte[]{}, 130) + adTableKey + XorDecoder.decode(new byte[]{}, 42) + adTableName);
            }
        }
    }

    /**
     * Returns null when data is not valid JSON, and cacheAll and the batch array then receive that
     * null. If a later step throws, the partly edited object is returned.
     */
    public JSONObject parseJson(String data) {
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(data);
            int sysTime = jobj.optInt(XorDecoder.decode(new byte[]{}, 254));
            if (sysTime == 0) {
                // Converts a boot-relative timestamp into wall-clock time.
                long st = jobj.optLong(Base64Decryptor.decryptString(new byte[]{}, 166));
                long boot = SystemClock.elapsedRealtime();
                // Only values that are positive and earlier than the current uptime are treated as
                // boot-relative. Zero, negative or larger values are left as they are.
                if (st > 0 && st < boot) {
                    long now = DNTimeUtils.getInstance().getCurrentDate().getTime();
                    // Moves the event back from the synced time by its age. With uptime 500,000, a
                    // stored value of 200,000 and a time now of 1,700,000,000,000, the event is
                    // 300,000 ms old, giving 1,699,999,700,000.
                    st = now - (boot - st);
                    jobj.put(Base64Decryptor.decryptString(new byte[]{}, 188), st);
                }
            }

            // Two fields are removed from every record before it goes into an upload batch.
            jobj.remove(Base64Decryptor.decryptString(new byte[]{}, 213));
            jobj.remove(XorDecoder.decode(new byte[]{}, 217));
        } catch (Throwable ex) {
            ex.printStackTrace();
            LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 85), XorDecoder.decode(new byte[]{}, 177) + ex.toString());
        }
        return jobj;
    }

    /**
     * Static accessor used by the batch runnable to reach the helper of the given instance. It
     * returns null before initDb.
     */
    public static AppDatabaseHelper getDbHelper(ReportCache reportCache) {
        return reportCache.dbHelper;
    }
}
