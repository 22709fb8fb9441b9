package com.vivo.mobilead.database;

import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.AdTestFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
