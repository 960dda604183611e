/*
 * Wraps the login table with add, update, remove and list operations, all on one writable database
 * handle opened in the constructor. Adding an account first reads every row through queryAccount;
 * if the username is already stored, it hands off to updateAccount, so the password is replaced
 * and no second row is inserted. Rows come back as AccountData built from the username and
 * password columns. close should come last, since every other method uses the same handle.
 */
package com.mitavik.cookie.project_login.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mitavik.cookie.project_login.data.AccountData;

import java.util.ArrayList;
import java.util.List;

public class LoginDatabaseManager {
    private SQLiteDatabase database;
    private LoginDatabaseHelper mLoginDatabaseHelper;
    public LoginDatabaseManager(Context context){
        mLoginDatabaseHelper = new LoginDatabaseHelper(context);
        // Opening here may run the helper's onCreate to build the table; the handle is kept for
        // the object's lifetime.
        database = mLoginDatabaseHelper.getWritableDatabase();
    }

    /**
     * 插入帐号 如果帐户已经存在 则对密码进行修改
     * Add Account & Password
     * @param data
     */
    public void addAccount(AccountData data) {
        boolean isExistAccount = false;
        // Scans all rows in memory; for example, with users a and b stored, adding b with a new
        // password runs one update and no insert.
        List<AccountData> mList = queryAccount();
        if(mList!=null) {
            for (AccountData acount : mList) {
                if (acount.getUsername().equals(data.getUsername())) {
                    updateAccount(data);
                    isExistAccount = true;
                    break;
                }
            }
        }
        if(!isExistAccount){
            // The null first value lets SQLite assign the autoincrement id; the two arguments bind
            // to username and then password.
            database.execSQL("insert into "+ mLoginDatabaseHelper.TABLE_NAME+" values(null, ?, ?)",
            new String[]{data.getUsername(), data.getPassword()});}
    }

    /**
     * Remove Account 该账户删除的数量
     * @param username
     * @return
     */
    public int removeAccount(String username) {
        // Returns the number of rows deleted, which is 0 when the username is absent.
        return database.delete(mLoginDatabaseHelper.TABLE_NAME, "username = ?", new String[]{username});
    }

    /**
     * Update Account 该账户修改的数量
     * @param data
     * @return
     */
    public int updateAccount(AccountData data) {
        ContentValues values = new ContentValues();
        values.put("username", data.getUsername());
        values.put("password", data.getPassword());
        // Matches on the username, so the name is written back unchanged and only the password
        // changes; returns 0 when no row matches.
        return database.update(mLoginDatabaseHelper.TABLE_NAME, values, "username = ?", new String[]{data.getUsername()});
    }
    /**
     * Query Account
     * @return List<AccountData> 所有账号
     */
    public List<AccountData> queryAccount() {
        ArrayList<AccountData> mList = new ArrayList<AccountData>();
        Cursor cursor = queryTheCursor();
        // The cursor starts before the first row, so an empty table yields an empty list rather
        // than null.
        while (cursor.moveToNext()){
            AccountData account = new AccountData(cursor.getString(cursor.getColumnIndex("username")),
                    cursor.getString(cursor.getColumnIndex("password")));
            mList.add(account);
        }
        cursor.close();
        return mList;
    }
    /**
     * Query the login table
     * @return Cursor
     */
    private Cursor queryTheCursor() {
        Cursor cursor = database.rawQuery("select * from "+ mLoginDatabaseHelper.TABLE_NAME, null);
        return cursor;
    }
    /**
     * Close the database
     */
    public void close() {
        database.close();
        mLoginDatabaseHelper.close();
    }
}
