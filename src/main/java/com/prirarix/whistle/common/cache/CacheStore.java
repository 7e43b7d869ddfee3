package com.prirarix.whistle.common.cache;

import android.database.sqlite.SQLiteDatabase;

/** The schema of a user's message database: its version, create statements and upgrade path. */
public interface CacheStore {

    int getVersion();

    String getMySendTableSql();

    String getNoticeTableSql();

    // Brings a database made at oldVersion up to getVersion().
    void onUpgrade(SQLiteDatabase db, int oldVersion);
}
