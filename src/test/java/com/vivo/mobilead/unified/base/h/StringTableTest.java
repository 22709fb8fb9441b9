package com.vivo.mobilead.unified.base.h;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringTableTest {
    @Test
    public void aCodeWithoutItsOwnMessageKeepsTheServersMessage() {
        // The table's own messages are hidden strings, so they read "" and the server's message stays.
        assertEquals("no fill", StringTable.toErrorMessage(20001, "no fill"));
        assertEquals("busy", StringTable.toErrorMessage(7, "busy"));
    }
}
