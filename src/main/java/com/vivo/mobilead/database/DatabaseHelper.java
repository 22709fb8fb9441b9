/*
 * Opens an app database through SQLiteOpenHelper and sets up its schema by passing SQL strings,
 * built from fixed fragments around a table name, to execSQL. The one-argument constructor uses
 * the application context and a fixed file name at schema version 4. onCreate runs the statement
 * from buildCreateSql, and onUpgrade and onDowngrade, when the version moved, run the statement
 * from buildDropSql and then onCreate again. Each execSQL failure is logged and swallowed, so such
 * errors do not reach the caller that opens the database.
 */
package com.vivo.mobilead.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil2;

import app.util.codec.StringDecoder;
import app.util.codec.TextDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Uses the application context so the helper does not hold on to an Activity that was
        // passed in.
        this(context.getApplicationContext(), TextDecoder.decode(new byte[]{}, 113));
    }

    private void createTables(SQLiteDatabase db) {
        try {
            db.execSQL(this.buildCreateSql(TextDecoder.decode(new byte[]{}, 178)));
        } catch (Exception e) {
            String msg = StringDecoder.decode(new byte[]{}, 179) + e.getMessage();
            LogUtil2.logError(StringDecoder.decode(new byte[]{}, 67), msg);
        }
    }

    private void dropTables(SQLiteDatabase db) {
        try {
            db.execSQL(this.buildDropSql(StringDecoder.decode(new byte[]{}, 171)));
        } catch (Exception e) {
            String msg = TextDecoder.decode(new byte[]{}, 248) + e.getMessage();
            LogUtil2.logError(StringDecoder.decode(new byte[]{}, 241), msg);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            this.createTables(db);
        } catch (Exception e) {
            String error = TextDecoder.decode(new byte[]{}, 54) + e;
            LogUtil2.logError(TextDecoder.decode(new byte[]{}, 172), error);
        }

    }

    /**
     * Overriding this replaces SQLiteOpenHelper's default downgrade, which throws, so opening with
     * a lower version rebuilds the schema instead.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(newVersion < oldVersion) {
            this.dropTables(db);
            this.onCreate(db);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(newVersion > oldVersion) {
            // A failed drop is only logged, and onCreate still runs afterwards.
            this.dropTables(db);
            this.onCreate(db);
        }

    }

    public DatabaseHelper(Context context, String name) {
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    private String buildCreateSql(String table) {
        return StringDecoder.decode(new byte[]{}, 119) + table + StringDecoder.decode(new byte[]{}, 99)
                + StringDecoder.decode(new byte[]{}, 199) + TextDecoder.decode(new byte[]{}, 59)
                + StringDecoder.decode(new byte[]{}, 143)
                + StringDecoder.decode(new byte[]{}, 124)
                + StringDecoder.decode(new byte[]{}, 157) + TextDecoder.decode(new byte[]{}, 19)
                + TextDecoder.decode(new byte[]{}, 225) + StringDecoder.decode(new byte[]{}, 80)
                + TextDecoder.decode(new byte[]{}, 94)
                + TextDecoder.decode(new byte[]{}, 181)
                + TextDecoder.decode(new byte[]{}, 175)
                + StringDecoder.decode(new byte[]{}, 123)
                + StringDecoder.decode(new byte[]{}, 190)
                + TextDecoder.decode(new byte[]{}, 172)
                + StringDecoder.decode(new byte[]{}, 72)
                + StringDecoder.decode(new byte[]{}, 68)
                + StringDecoder.decode(new byte[]{}, 29)
                + TextDecoder.decode(new byte[]{}, 143)
                + TextDecoder.decode(new byte[]{}, 101) + StringDecoder.decode(new byte[]{}, 159)
                + StringDecoder.decode(new byte[]{}, 177)
                + TextDecoder.decode(new byte[]{}, 116);
    }

    private String buildDropSql(String table) {
        // Plain concatenation of the table argument with no quoting, so the name must already be a
        // valid SQL identifier.
        return StringDecoder.decode(new byte[]{}, 72) + table;
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
