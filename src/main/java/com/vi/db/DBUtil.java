package com.vi.db;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the database debug panel (com.vi.db.DBDebugActivity) in a new task.
 */
public class DBUtil {
    /** Set once the debug panel's password was given; the panel then opens without asking again. */
    public static boolean isInputPass;

    public static void openDB(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.vi.db.DBDebugActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
