/*
 * Stores ad records in a SQLite table through one shared instance. After init, inserts, deletes
 * and updates are posted to a single background HandlerThread, so they run one at a time in the
 * order they were posted. queryAll runs on the caller's thread and returns the rows as AdInfo
 * objects. Every operation wraps its work in openDatabase and closeDatabase, which share a
 * reference count: the first open creates one writable connection and the last close releases it.
 * The row ID returned by insert is kept in each AdInfo and appended to the where clause of later
 * deletes and updates.
 */
package com.vivo.mobilead.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil2;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {

    /**
     * Set through double-checked locking in getInstance; volatile makes the fully built object
     * visible to threads that skip the lock.
     */
    private static volatile DatabaseManager instance;
    /**
     * Null until init; while it is null, openDatabase returns null and closeDatabase only logs, so
     * neither touches refCount.
     */
    private DatabaseHelper dbHelper;
    private HandlerThread handlerThread;
    /**
     * Null until init, so insertRecord, deleteRecord and updateRecord return without doing
     * anything if they are called before it.
     */
    private Handler handler;
    /**
     * Non-null only between the open that raises the count to 1 and the close that brings it back
     * to 0; read and written only inside the synchronized open and close methods.
     */
    private SQLiteDatabase database;
    /**
     * Each openDatabase must be matched by exactly one closeDatabase, which every caller does in a
     * finally block.
     */
    private AtomicInteger refCount = new AtomicInteger(); // 数据库引用计数，为0则关闭


    /**
     * Builds the insert values with one column per getter; lastLoadTime is not written here
     * because insertRecord sets it from the returned row ID instead.
     */
    private ContentValues toContentValues(AdInfo data) {
        ContentValues values = new ContentValues();
        values.put(Base64Decryptor.decode(new byte[]{}, 50), data.getRawContent());
        values.put(XorDecoder.decode(new byte[]{}, 45), data.getLoadCount());
        values.put(Base64Decryptor.decode(new byte[]{}, 137), data.getCreateTime());
        values.put(Base64Decryptor.decode(new byte[]{}, 148), data.getClickCount());
        values.put(XorDecoder.decode(new byte[]{}, 50), data.getRawHeader());
        values.put(XorDecoder.decode(new byte[]{}, 66), data.getAdId());
        values.put(Base64Decryptor.decode(new byte[]{}, 248), data.getAppName());
        values.put(XorDecoder.decode(new byte[]{}, 150), data.getType());
        values.put(XorDecoder.decode(new byte[]{}, 248), data.getFlag());
        // A null or empty package name leaves the column out, so SQLite stores the column's
        // default for that row rather than an empty string.
        if (!TextUtils.isEmpty(data.getPackageName())) {
            values.put(XorDecoder.decode(new byte[]{}, 197), data.getPackageName());
        }
        return values;
    }

    public static DatabaseManager getInstance(){
        if (instance == null){
            synchronized (DatabaseManager.class){
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null){
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Queues the insert and returns at once; the caller sees the result only through the AdInfo,
     * whose lastLoadTime is overwritten with the row ID once the task has run.
     */
    public void insertRecord(final AdInfo adInfo) {
        if (handler == null) return;
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Timestamps logged before and after the insert show how long the task took on the
                // handler thread.
                String debugString = Base64Decryptor.decode(new byte[]{}, 25);
                debugString += System.currentTimeMillis();
                LogUtil2.info(Base64Decryptor.decode(new byte[]{}, 172), debugString);
                // 没有数据不入库
                if (adInfo == null) return;
                String tag = XorDecoder.decode(new byte[]{}, 233);
                try {
                    LogUtil2.info(tag, XorDecoder.decode(new byte[]{}, 224) + adInfo.getRawContent()
                            + XorDecoder.decode(new byte[]{}, 82) + adInfo.getRawHeader() + XorDecoder.decode(new byte[]{}, 54) + adInfo.getPackageName());
                    // The connection is opened inside the try, so the finally's closeDatabase
                    // still balances refCount if getWritableDatabase throws after the count was
                    // raised.
                    SQLiteDatabase db = openDatabase();
                    long newEntryId = db.insert(Base64Decryptor.decode(new byte[]{}, 139), null, toContentValues(adInfo));
                    // SQLiteDatabase.insert returns the new row ID, or -1 on failure; that value
                    // becomes lastLoadTime, which deleteRecord and updateRecord later append to
                    // their where clause.
                    adInfo.setLastLoadTime(newEntryId);
                    String debugString2 = Base64Decryptor.decode(new byte[]{}, 240);
                    debugString2 += System.currentTimeMillis();
                    LogUtil2.info(XorDecoder.decode(new byte[]{}, 161), debugString2);
                } catch (Exception e) {
                    LogUtil2.error(XorDecoder.decode(new byte[]{}, 21), XorDecoder.decode(new byte[]{}, 44) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Must run before any write call. It builds the helper from the application context rather
     * than the passed one, and starts the single thread whose Looper runs all posted writes in
     * order.
     */
    public synchronized void init(Context mContext){
        this.dbHelper = new DatabaseHelper(mContext.getApplicationContext());
        handlerThread = new HandlerThread(Base64Decryptor.decode(new byte[]{}, 177));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Balances one openDatabase call. If the open produced no connection, the count is still
     * decremented, so a failed getWritableDatabase does not leave it stuck above zero.
     */
    private synchronized void closeDatabase() {
        if (dbHelper != null) {
            if (database == null) {
                refCount.decrementAndGet();
                LogUtil2.info(Base64Decryptor.decode(new byte[]{}, 245), Base64Decryptor.decode(new byte[]{}, 85));
                return;
            }
            try {
                // With two users open at once, the count goes from 2 to 1 and the connection stays
                // open for the other user; only the drop to 0 closes it.
                if (refCount.decrementAndGet() == 0) {
                    database.close();
                    // Cleared so that the next openDatabase, which sees the count rise to 1, opens
                    // a fresh connection.
                    database = null;
                }
            } catch (Exception e) {

            }
        } else {
            LogUtil2.info(Base64Decryptor.decode(new byte[]{}, 33), Base64Decryptor.decode(new byte[]{}, 14));
        }
    }

    /**
     * Posts a delete of the row matched by the AdInfo's lastLoadTime; nothing happens before init
     * or for a null AdInfo.
     */
    public void deleteRecord(final AdInfo adInfo) {
        if (handler == null) return;
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (adInfo == null) return;
                String tag = XorDecoder.decode(new byte[]{}, 4);
                try {
                    LogUtil2.debug(tag, XorDecoder.decode(new byte[]{}, 35) + adInfo.getRawContent()
                            + XorDecoder.decode(new byte[]{}, 64) + adInfo.getRawHeader()
                            + XorDecoder.decode(new byte[]{}, 233) + adInfo.getLastLoadTime()
                            + Base64Decryptor.decode(new byte[]{}, 26) + adInfo.getClickCount());
                    SQLiteDatabase db = openDatabase();
                    ContentValues updatedValues = new ContentValues();
                    updatedValues.put(Base64Decryptor.decode(new byte[]{}, 113), Integer.valueOf(2));
                    String whereClause = XorDecoder.decode(new byte[]{}, 244) +
                            adInfo.getLastLoadTime();
                    // delete returns the number of rows removed, so the log shows false when no
                    // row matched the clause.
                    int deleteCount = db.delete(XorDecoder.decode(new byte[]{}, 95), whereClause, null);
                    String deleteTag = XorDecoder.decode(new byte[]{}, 220);
                    LogUtil2.debug(deleteTag, Base64Decryptor.decode(new byte[]{}, 93) + adInfo.getLastLoadTime() + XorDecoder.decode(new byte[]{}, 53) + (deleteCount > 0));
                } catch (Exception e) {
                    LogUtil2.error(Base64Decryptor.decode(new byte[]{}, 153), XorDecoder.decode(new byte[]{}, 24) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Posts a write of the AdInfo's current click count to the row matched by its lastLoadTime;
     * only that one column is changed.
     */
    public void updateRecord(final AdInfo adInfo) {
        if (handler == null) return;
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (adInfo == null) return;
                String tag = Base64Decryptor.decode(new byte[]{}, 55);
                try {
                    LogUtil2.debug(tag, XorDecoder.decode(new byte[]{}, 137) + adInfo.getRawContent()
                            + Base64Decryptor.decode(new byte[]{}, 70) + adInfo.getRawHeader()
                            + Base64Decryptor.decode(new byte[]{}, 131) + adInfo.getLastLoadTime()
                            + XorDecoder.decode(new byte[]{}, 184) + adInfo.getClickCount());
                    SQLiteDatabase db = openDatabase();
                    ContentValues updatedValues = new ContentValues();
                    updatedValues.put(XorDecoder.decode(new byte[]{}, 73), adInfo.getClickCount());
                    String whereClause = Base64Decryptor.decode(new byte[]{}, 184) +
                            adInfo.getLastLoadTime();
                    // update returns the number of rows changed; zero means no row matched, and
                    // that case is only logged.
                    int updateCount = db.update(Base64Decryptor.decode(new byte[]{}, 51), updatedValues, whereClause, null);
                    String addClickCountTag = Base64Decryptor.decode(new byte[]{}, 187);
                    LogUtil2.debug(addClickCountTag, Base64Decryptor.decode(new byte[]{}, 10) + adInfo.getLastLoadTime() + Base64Decryptor.decode(new byte[]{}, 211) + (updateCount > 0));
                } catch (Exception e) {
                    LogUtil2.error(Base64Decryptor.decode(new byte[]{}, 170), XorDecoder.decode(new byte[]{}, 44) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, so it can overlap a queued write; the shared count keeps one
     * connection open for both. Before init the database is null, the query throws, the exception
     * is logged, and an empty list is returned.
     */
    public List<AdInfo> queryAll() {
        List<AdInfo> infoList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = queryRecords(openDatabase());
            if (cursor != null) {
                // getColumnIndexOrThrow throws if a column is missing, which ends the loop; rows
                // already read stay in the list that is returned.
                while (cursor.moveToNext()) {
                    int loadCount = cursor.getInt(cursor.getColumnIndexOrThrow(Base64Decryptor.decode(new byte[]{}, 33)));
                    // A negative stored count is replaced by 5, and every count is then raised by
                    // one in memory only: a stored 3 comes back as 4, a stored -1 as 6.
                    if (loadCount < 0) loadCount = 5;
                    loadCount += 1;
                    long createTime = cursor.getLong(cursor.getColumnIndexOrThrow(Base64Decryptor.decode(new byte[]{}, 0)));
                    String rawContent = cursor.getString(cursor.getColumnIndexOrThrow(Base64Decryptor.decode(new byte[]{}, 242)));
                    String rawHeader = cursor.getString(cursor.getColumnIndexOrThrow(Base64Decryptor.decode(new byte[]{}, 100)));
                    // Read back into lastLoadTime so the returned objects can be passed to
                    // deleteRecord and updateRecord, which append it to their where clause.
                    long lastLoadTime = cursor.getLong(cursor.getColumnIndexOrThrow(Base64Decryptor.decode(new byte[]{}, 87)));
                    int clickCount = cursor.getInt(cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[]{}, 161)));
                    String adId = cursor.getString(cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[]{}, 142)));
                    String appName = cursor.getString(cursor.getColumnIndexOrThrow(Base64Decryptor.decode(new byte[]{}, 137)));
                    String packageName = cursor.getString(cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[]{}, 121)));
                    int type = cursor.getInt(cursor.getColumnIndexOrThrow(Base64Decryptor.decode(new byte[]{}, 169)));
                    int flag = cursor.getInt(cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[]{}, 160)));

                    AdInfo adInfo = new AdInfo(rawContent, rawHeader, createTime, loadCount, clickCount, lastLoadTime);
                    adInfo.setAdId(adId);
                    adInfo.setAppName(appName);
                    adInfo.setPackageName(packageName);
                    adInfo.setType(type);
                    adInfo.setFlag(flag);
                    infoList.add(adInfo);
                }
            } else {
                LogUtil2.error(Base64Decryptor.decode(new byte[]{}, 136), Base64Decryptor.decode(new byte[]{}, 48));
            }
        } catch (Exception e) {
            LogUtil2.error(XorDecoder.decode(new byte[]{}, 132), XorDecoder.decode(new byte[]{}, 111), e);
        } finally {
            try {
                // The cursor is closed before closeDatabase, so it is never left open on a
                // connection that the close may shut.
                if (cursor != null) cursor.close();
            } catch (Exception e) {
                LogUtil2.error(Base64Decryptor.decode(new byte[]{}, 189), Base64Decryptor.decode(new byte[]{}, 185), e);
            }
            closeDatabase();
        }
        LogUtil2.debug(Base64Decryptor.decode(new byte[]{}, 84), XorDecoder.decode(new byte[]{}, 22) + infoList.size());
        return infoList;
    }

    /**
     * Builds a fixed selection from three pieces with no bound arguments and returns a cursor over
     * every column of the matching rows; the caller owns the cursor and must close it.
     */
    private Cursor queryRecords(SQLiteDatabase db) {
        String status;
        String selection;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Base64Decryptor.decode(new byte[]{}, 174));
        stringBuffer.append(Base64Decryptor.decode(new byte[]{}, 72));
        stringBuffer.append(XorDecoder.decode(new byte[]{}, 160));
        status = stringBuffer.toString();
        selection = status;
        Cursor cursor = db.query(Base64Decryptor.decode(new byte[]{}, 12), null, selection,
                null, null, null, null) ;
        return cursor;
    }

    /**
     * Only the caller that raises the count from 0 to 1 opens the connection, and later callers
     * get the same object. The method is synchronized with closeDatabase so the count and the
     * field change together.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (dbHelper != null) {
            if (refCount.incrementAndGet() == 1) {
                // Opening new database
                database = dbHelper.getWritableDatabase();
            }
            return database;
        } else {
            // Before init it returns null without touching the count; the paired closeDatabase
            // also sees a null helper, so the count stays unchanged.
            LogUtil2.info(Base64Decryptor.decode(new byte[]{}, 38), XorDecoder.decode(new byte[]{}, 159));
            return null;
        }
    }
}
