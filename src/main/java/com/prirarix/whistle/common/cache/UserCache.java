package com.prirarix.whistle.common.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvolix.school.db.MessageDbSchema;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.manager.MessageManager;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.File;

/**
 * One user's data in an SQLite database in the user's directory: the notices received (table
 * notice), app and system messages (app_message, system_message), the notices sent (my_send), and
 * small JSON or text values by kind and id (user_cache: profiles, apps, collect times). The
 * CacheStore gives the notice tables and their upgrades; without one the app's MessageDbSchema
 * does.
 */
public class UserCache extends SQLiteOpenHelper {

    public static final String CREATE_TABLE_SQL = "create table if not exists user_cache(_id integer primary key autoincrement,"
            + " type char(16), cache_id char(128), content text)";

    private static final String APP_MESSAGE_SQL = "create table app_message(_id integer primary key autoincrement,"
            + " msg_id char(10), msg_content text, title text, create_time char(32), msg_type integer, app_id char(32),"
            + " recv_time char(32), is_read integer default 0)";

    private static final String SYSTEM_MESSAGE_SQL = "create table system_message(_id integer primary key autoincrement,"
            + " msg_id char(10), msg_content text, title text, create_time char(32), msg_type integer, app_id char(32),"
            + " recv_time char(32), is_read integer default 0, is_cancel integer default 0, is_official integer default 0)";

    final CacheStore store;

    public UserCache(Context context, String jid, CacheStore store) {
        super(context, databasePath(jid), null, orSchema(store).getVersion());
        this.store = orSchema(store);
    }

    private static CacheStore orSchema(CacheStore store) {
        return store != null ? store : new MessageDbSchema();
    }

    private static String databasePath(String jid) {
        File dir = new File(MessageManager.getUserDir(jid));
        dir.mkdirs();
        return new File(dir, "message.db").getPath();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(store.getMySendTableSql());
        db.execSQL(store.getNoticeTableSql());
        db.execSQL(APP_MESSAGE_SQL);
        db.execSQL(SYSTEM_MESSAGE_SQL);
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        store.onUpgrade(db, oldVersion);
    }

    public Cursor queryNotice(String msgId) {
        return query("notice", msgId);
    }

    public long insertNotice(ContentValues values) {
        return getWritableDatabase().insert("notice", null, values);
    }

    public int updateNotice(String msgId, ContentValues values) {
        return update("notice", msgId, values);
    }

    public Cursor queryAppMessage(String msgId) {
        return query("app_message", msgId);
    }

    public long insertAppMessage(ContentValues values) {
        return getWritableDatabase().insert("app_message", null, values);
    }

    public int updateAppMessage(String msgId, ContentValues values) {
        return update("app_message", msgId, values);
    }

    public Cursor querySystemMessage(String msgId) {
        return query("system_message", msgId);
    }

    public long insertSystemMessage(ContentValues values) {
        return getWritableDatabase().insert("system_message", null, values);
    }

    public void clearSentNotices() {
        getWritableDatabase().delete("my_send", null, null);
    }

    public void saveUserInfo(String userId, UserBean user) {
        putCacheContent("user", userId, WhistleUtils.GSON.toJson(user));
    }

    public void saveAppInfo(String appId, AppBean app) {
        putCacheContent("app", appId, WhistleUtils.GSON.toJson(app));
    }

    // Null when nothing is kept under the kind and id.
    public String getCacheContent(String type, String id) {
        Cursor c = getReadableDatabase().query("user_cache", new String[]{"content"}, "type=? and cache_id=?",
                new String[]{type, id}, null, null, null);
        try {
            return c.moveToNext() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    // One row per kind and id: a newer value replaces the older.
    public void putCacheContent(String type, String id, String content) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("content", content);
        if (db.update("user_cache", values, "type=? and cache_id=?", new String[]{type, id}) == 0) {
            values.put("type", type);
            values.put("cache_id", id);
            db.insert("user_cache", null, values);
        }
    }

    public void removeCacheContent(String type, String id) {
        getWritableDatabase().delete("user_cache", "type=? and cache_id=?", new String[]{type, id});
    }

    private Cursor query(String table, String msgId) {
        return getReadableDatabase().query(table, null, "msg_id=?", new String[]{msgId}, null, null, null);
    }

    private int update(String table, String msgId, ContentValues values) {
        return getWritableDatabase().update(table, values, "msg_id=?", new String[]{msgId});
    }
}
