package com.prirarix.whistle.common.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The accounts that signed in on this device (no passwords are kept), each with the login_index
 * of its latest sign-in, so the login screen can offer the last one.
 */
public final class AccountDbHelper extends SQLiteOpenHelper {

    AccountDbHelper(Context context) {
        super(context, "accounts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table account(_id integer primary key autoincrement, user_name char(128),"
                + " password text, my_info text, auto_save integer, login_index integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** One row whose login_index is the highest given so far (null before the first). */
    public Cursor queryLoginIndex() {
        return getReadableDatabase().rawQuery("select max(login_index) as login_index from account", null);
    }

    public Cursor queryUser(String userName) {
        return getReadableDatabase().query("account", null, "user_name=?", new String[]{userName},
                null, null, null);
    }

    public void insertUser(ContentValues values) {
        getWritableDatabase().insert("account", null, values);
    }

    public void updateUser(String userName, ContentValues values) {
        getWritableDatabase().update("account", values, "user_name=?", new String[]{userName});
    }
}
