/*
 * Defines the message database: version 14, the CREATE TABLE statements for my_send and notice,
 * and a stepwise upgrade from older versions. Every column the upgrade adds already appears in the
 * create statements with the same default, so fresh and upgraded my_send and notice tables end
 * with the same columns.
 */
package com.fenvolix.school.db;

import android.database.sqlite.SQLiteDatabase;

import com.prirarix.whistle.common.cache.CacheStore;
import com.prirarix.whistle.common.cache.UserCache;

public final class MessageDbSchema implements CacheStore {

    /**
     * Raising this number needs a matching step at the end of onUpgrade.
     */
    private static int DATABASE_VERSION = 14;

    private String mySendTableSql = " create table  my_send(_id integer primary key autoincrement, msg_id char(10),"
            + "msg_content text,title text, create_time char(32),msg_type integer, send_uid char(128),recv_time char(32),"
            + "is_read integer, read_people_count integer default -1, unread_people_count integer default -1,"
            + " read_count integer default -1, read_people_update_time char(32) default -1, is_cancel integer default 0,"
            + " schedule_flag integer default 1, real_send_time char(32), is_receipt integer default 0, receipt_count integer default -1,"
            + " unreceipt_count integer default -1, receipt_people_update_time char(32) default -1,"
            + " receipt_opt text, is_official integer default 0) ";

    private String noticeTableSql = " create table  notice(_id integer primary key autoincrement, msg_id char(10),msg_content text,"
            + "title text, create_time char(32),msg_type integer, send_uid char(128),recv_time char(32),"
            + "is_read integer, read_count integer, is_cancel integer default 0, is_receipt integer default -1, receipt_state integer default 0, receipt_opt text, checked_receipt text, receipt_note text, is_official integer default 0) ";

    @Override
    public int getVersion() {
        return DATABASE_VERSION;
    }

    @Override
    public String getMySendTableSql() {
        return mySendTableSql;
    }

    @Override
    public String getNoticeTableSql() {
        return noticeTableSql;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // each step upgrades to the next version; any version below 11 runs every step
        int version = oldVersion;
        // For example, oldVersion 12 runs the 13 and 14 steps, 13 runs only the table step, and 14
        // or higher runs nothing.
        if (version < 11) {
            db.execSQL("ALTER TABLE my_send ADD is_official integer default 0");
            db.execSQL("ALTER TABLE notice ADD is_official integer default 0");
            version = 11;
        }
        if (version < 12) {
            db.execSQL("ALTER TABLE my_send ADD receipt_count integer DEFAULT -1");
            db.execSQL("ALTER TABLE my_send ADD unreceipt_count integer DEFAULT -1");
            db.execSQL("ALTER TABLE my_send ADD receipt_people_update_time char(32) DEFAULT -1");
            db.execSQL("ALTER TABLE my_send ADD is_receipt integer DEFAULT 0");
            db.execSQL("ALTER TABLE my_send ADD receipt_opt text");
            db.execSQL("ALTER TABLE notice ADD is_receipt integer DEFAULT -1");
            db.execSQL("ALTER TABLE notice ADD receipt_state integer DEFAULT 0");
            db.execSQL("ALTER TABLE notice ADD receipt_opt text");
            version = 12;
        }
        if (version < 13) {
            db.execSQL("ALTER TABLE notice ADD checked_receipt text");
            db.execSQL("ALTER TABLE notice ADD receipt_note text");
            version = 13;
        }
        // This step doesn't advance version, so any step added after it must first set version to
        // 14.
        if (version < 14) {
            // This table's SQL comes from UserCache, not from this class's create strings.
            db.execSQL(UserCache.CREATE_TABLE_SQL);
        }

    }
}
