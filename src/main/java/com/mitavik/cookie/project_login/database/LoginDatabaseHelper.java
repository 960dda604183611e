/*
 * Creates and opens the SQLite database for login accounts, building one table with an
 * autoincrement id plus username and password text columns the first time the database is opened.
 * The short constructor fixes the file name and version, while the long one passes the caller's
 * values straight to SQLiteOpenHelper.
 */
package com.mitavik.cookie.project_login.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class LoginDatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "LoginTable";
    private static final String DATABASE_NAME = "neiweiguan.db";
    private static final int DATABASE_VERSION = 1;

    // Database creation sql statement
    private static String CREATE_TABLE = "create table ["+ TABLE_NAME +"] ([_id] integer primary key autoincrement, "
            +"[username] text, [password] text)";

    public LoginDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Every instance made this way opens the same database file at version 1.
     */
    public LoginDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet; the square brackets quote the table and
     * column names in SQLite.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("Tag", "dabase onCreate");
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
