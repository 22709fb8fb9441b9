/*
 * Tests how DatabaseManager handles a store it cannot use. The first test inserts a record through
 * the singleton and expects queryAll to return an empty list instead of failing. The second uses
 * reflection to put a helper whose first getWritableDatabase throws SQLiteFullException into a new
 * manager's dbHelper field. It then queries twice and counts two opens, showing that a failed open
 * is tried again on the next query.
 */
package com.vivo.mobilead.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import com.vivo.mobilead.AdTestFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    @Test
    public void theRecordsReadAsAnEmptyListWhenTheStoreCannotBeOpened() {
        // The database's name, table, columns and SQL are hidden strings (""): no table can be made or read.
        DatabaseManager manager = DatabaseManager.getInstance();
        manager.init(AdTestFixture.initSdk());
        manager.insertRecord(new AdInfo("{\"ad\":1}", "h"));

        assertTrue(manager.queryAll().isEmpty());
    }

    @Test
    public void theStoreIsOpenedAgainAfterAFailedOpen() throws Exception {
        final AtomicInteger opens = new AtomicInteger();
        // an in-memory store whose first open fails, as on a full disk
        DatabaseHelper helper = new DatabaseHelper(AdTestFixture.initSdk(), null) {
            @Override
            public SQLiteDatabase getWritableDatabase() {
                if (opens.incrementAndGet() == 1) {
                    throw new SQLiteFullException("disk full");
                }
                return super.getWritableDatabase();
            }
        };
        DatabaseManager manager = new DatabaseManager();
        // Reflection swaps in the failing helper so that the manager's queries go through it.
        Field dbHelper = DatabaseManager.class.getDeclaredField("dbHelper");
        dbHelper.setAccessible(true);
        dbHelper.set(manager, helper);

        // The first call meets the failure and must not throw; the second must open the store
        // again.
        manager.queryAll();
        manager.queryAll();

        assertEquals(2, opens.get());
    }
}
