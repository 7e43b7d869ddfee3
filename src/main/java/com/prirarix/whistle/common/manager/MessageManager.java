package com.prirarix.whistle.common.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.cache.UserCache;
import com.prirarix.whistle.common.entity.AccountInfo;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.MsgReadState;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The signed-in user's messages and the people and apps they mention: received notices, app and
 * system messages and sent notices live in the user's UserCache, in the directory getUserDir
 * gives; the accounts that signed in on this device live in dbHelper.
 */
public final class MessageManager {

    public static final String TAG = MessageManager.class.getSimpleName();
    /** List row types of the app message and system message entries. */
    static final int APP_ENTRY = 10086;
    static final int SYSTEM_ENTRY = 10087;
    static final int SYSTEM_PAGE_SIZE = 20;
    /** Stored columns whose NoticeBean fields have other names (comma separated). */
    static final Map<String, String> FIELDS = new HashMap<>();

    static {
        FIELDS.put("create_time", "create_time,send_time");
        FIELDS.put("is_cancel", "isCancel");
        FIELDS.put("is_official", "is_authoritative");
        FIELDS.put("receipt_state", "is_receipted_flag");
        FIELDS.put("receipt_opt", "receipt_opt_json");
        FIELDS.put("checked_receipt", "receipt_opt");
        FIELDS.put("receipt_note", "receipt_opt_info");
        FIELDS.put("schedule_flag", "isSendFlag");
    }

    public final WhistleApplication application;
    public final AccountDbHelper dbHelper;
    public UserCache userCache;
    /** Profiles looked up or saved since the user signed in, by user id. */
    public final Map<String, UserBean> cachedUsers = new HashMap<>();

    public MessageManager(WhistleApplication application) {
        this.application = application;
        dbHelper = new AccountDbHelper(application);
    }

    public static String getUserDir(String jid) {
        return new File(WhistleApplication.getInstance().getFilesDir(), "users/" + jid).getPath();
    }

    public void setUser(String userId, UserBean user) {
        cachedUsers.put(userId, user);
        userCache.saveUserInfo(userId, user);
    }

    /** A profile by user id or by chat id (user id + "_" + domain); null when unknown. */
    public UserBean findUser(String id) {
        String userId = id.split("_")[0];
        UserBean user = cachedUsers.get(userId);
        if (user == null) {
            String json = userCache.getCacheContent("user", userId);
            if (json != null) {
                user = WhistleUtils.gson.fromJson(json, UserBean.class);
                cachedUsers.put(userId, user);
            }
        }
        return user;
    }

    public void saveApp(String appId, AppBean app) {
        userCache.saveAppInfo(appId, app);
    }

    /** Accounts that signed in on this device, the latest first. */
    public List<AccountInfo> getAccountList() {
        List<AccountInfo> accounts = new ArrayList<>();
        Cursor c = dbHelper.getReadableDatabase().query("account", new String[]{"user_name"}, null, null,
                null, null, "login_index desc");
        while (c.moveToNext()) {
            AccountInfo account = new AccountInfo();
            account.username = c.getString(0);
            accounts.add(account);
        }
        c.close();
        return accounts;
    }

    /** A notice is not announced when the user sent it himself or it was cancelled. */
    public boolean isSilenced(NoticeBean notice) {
        return notice.getIsCancel() == 1
                || TextUtils.equals(notice.getSend_uid(), application.getCurrentUser().getUser_id());
    }

    /** Unread counts changed: the badge is counted again. */
    public void notifyChange() {
        BroadcastUtils.sendBroadcast("com.prirarix.whistle.unread_count_changed");
    }

    // ---- received notices

    /** A notice, app message or system message by id; null when none is stored. */
    public NoticeBean getNotice(String msgId) {
        for (String table : new String[]{"notice", "app_message", "system_message"}) {
            List<NoticeBean> found = query(table, "msg_id=?", new String[]{msgId}, null, null);
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    /** What a notice link (MsgInfoCallback) looks its message id up with: the stored notice. */
    public NoticeBean getUserById(String msgId) {
        return getNotice(msgId);
    }

    /** Stores a notice fetched from the server, replacing the stored copy. */
    public void saveNotice(NoticeBean notice) {
        ContentValues values = new ContentValues();
        values.put("msg_id", notice.getMsg_id());
        values.put("msg_content", notice.getMsg_content());
        values.put("title", notice.getTitle());
        values.put("create_time", notice.getSend_time());
        values.put("msg_type", notice.getMsg_type());
        values.put("send_uid", notice.getSend_uid());
        values.put("recv_time", notice.getRecv_time());
        values.put("is_cancel", notice.getIsCancel());
        values.put("is_official", notice.getIs_authoritative());
        values.put("is_receipt", notice.getIs_receipt());
        values.put("receipt_state", notice.getIs_receipted_flag());
        values.put("receipt_opt", notice.getReceipt_opt_json());
        if (userCache.updateNotice(notice.getMsg_id(), values) == 0) {
            values.put("is_read", 0);
            userCache.insertNotice(values);
        }
    }

    /**
     * A page of the received list, the newest first. The first page also holds the app message
     * and system message entries (msg_type 10086 and 10087), which count in the total.
     */
    public void queryReceivedNotices(int offset, int limit, NoticeListCallback callback) {
        NoticeBean[] entries = {getAppEntryInfo(), getSystemEntryInfo()};
        // The entry rows come with the first page; a later page's offset counts them as listed rows.
        int skip = offset;
        for (NoticeBean entry : entries) {
            skip -= entry != null && offset > 0 ? 1 : 0;
        }
        List<NoticeBean> page = query("notice", null, null, "create_time desc", skip + "," + limit);
        int total = count("notice", null, null);
        for (NoticeBean entry : entries) {
            if (entry != null) {
                total++;
                if (offset == 0) {
                    page.add(entry);
                }
            }
        }
        Collections.sort(page, (first, second) -> Long.compare(second.getSend_time(), first.getSend_time()));
        callback.onNoticesLoaded(total, page);
    }

    public void markRead(String msgId) {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        userCache.updateNotice(msgId, values);
        notifyChange();
    }

    /** Marks every received notice and message read. */
    public void markAllRead() {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        SQLiteDatabase db = userCache.getWritableDatabase();
        for (String table : new String[]{"notice", "app_message", "system_message"}) {
            db.update(table, values, null, null);
        }
        notifyChange();
    }

    /** Deletes every received notice and message. */
    public void clearAll() {
        SQLiteDatabase db = userCache.getWritableDatabase();
        for (String table : new String[]{"notice", "app_message", "system_message"}) {
            db.delete(table, null, null);
        }
        notifyChange();
    }

    public void deleteNotice(String msgId) {
        userCache.getWritableDatabase().delete("notice", "msg_id=?", new String[]{msgId});
    }

    public void onNoticeRemoved(String msgId) {
        notifyChange();
    }

    public int getReadCount(String msgId) {
        Cursor c = userCache.queryNotice(msgId);
        int count = c.moveToNext() ? c.getInt(c.getColumnIndex("read_count")) : 0;
        c.close();
        return count;
    }

    /** Stores the user's receipt answer; a null optJson keeps the stored options. */
    public void updateReceipt(String msgId, String receiptOpt, String optJson, String optInfo) {
        ContentValues values = new ContentValues();
        values.put("receipt_state", 2);
        values.put("checked_receipt", receiptOpt);
        values.put("receipt_note", optInfo);
        if (optJson != null) {
            values.put("receipt_opt", optJson);
        }
        userCache.updateNotice(msgId, values);
    }

    public void saveReceiptState(String msgId, String receiptOpt, String optInfo) {
        updateReceipt(msgId, receiptOpt, null, optInfo);
    }

    /** Collecting keeps the time the notice was collected. */
    public void updateCollectState(String msgId, boolean collected, String time) {
        if (collected) {
            userCache.putCacheContent("collect", msgId, time);
        } else {
            userCache.removeCacheContent("collect", msgId);
        }
    }

    public void cancelCollect(String msgId) {
        updateCollectState(msgId, false, null);
    }

    /** The collected notices, the last collected first: the count of all of them and one page. */
    public void queryCollectedNotices(int offset, int limit, NoticeListCallback callback) {
        String collected = "msg_id in (select cache_id from user_cache where type=?)";
        String[] args = new String[]{"collect"};
        callback.onNoticesLoaded(count("notice", collected, args), query("notice", collected, args,
                "(select cast(content as integer) from user_cache where type='collect' and cache_id=notice.msg_id) desc",
                offset + "," + limit));
    }

    // ---- sent notices

    /** The user's sent notices, the newest first: the count of all of them and one page. */
    public void querySentNotices(int offset, int limit, NoticeListCallback callback) {
        callback.onNoticesLoaded(count("my_send", null, null),
                query("my_send", null, null, "create_time desc", offset + "," + limit));
    }

    /** Stored sent notices by id. */
    public Map<String, NoticeBean> getCachedNotices() {
        Map<String, NoticeBean> notices = new LinkedHashMap<>();
        for (NoticeBean notice : query("my_send", null, null, null, null)) {
            notices.put(notice.getMsg_id(), notice);
        }
        return notices;
    }

    public void saveNotices(List<NoticeBean> notices) {
        SQLiteDatabase db = userCache.getWritableDatabase();
        for (NoticeBean notice : notices) {
            ContentValues values = sentValues(notice);
            values.put("msg_id", notice.getMsg_id());
            values.put("create_time", notice.getSend_time());
            values.put("msg_type", notice.getMsg_type());
            values.put("send_uid", notice.getSend_uid());
            values.put("is_cancel", notice.getIsCancel());
            values.put("is_receipt", notice.getIs_receipt());
            values.put("is_official", notice.getIs_authoritative());
            values.put("receipt_opt", notice.getReceipt_opt_json());
            values.put("schedule_flag", notice.getIsSendFlag());
            MsgReadState state = notice.getReadState();
            if (state != null) {
                values.put("unread_people_count", state.getUnread_count());
                values.put("receipt_count", state.getReceipted_count());
                values.put("unreceipt_count", state.getUnreceipt_count());
                values.put("read_people_update_time", state.getUpdate_time());
            }
            db.insert("my_send", null, values);
        }
    }

    /** A sent notice's details came from the server. */
    public void updateNotice(NoticeBean notice) {
        updateSent(notice.getMsg_id(), sentValues(notice));
    }

    public void deleteSentNotice(String msgId) {
        userCache.getWritableDatabase().delete("my_send", "msg_id=?", new String[]{msgId});
    }

    /** How far a sent notice was read and receipted, as last fetched; all -1 when unknown. */
    public MsgReadState getReadState(String msgId) {
        Cursor c = userCache.getReadableDatabase().query("my_send", null, "msg_id=?", new String[]{msgId},
                null, null, null);
        MsgReadState state = c.moveToNext() ? readState(c) : new MsgReadState();
        c.close();
        return state;
    }

    /** The read state that the cursor's my_send row stores. */
    private static MsgReadState readState(Cursor c) {
        MsgReadState state = new MsgReadState();
        state.setUnread_count(c.getInt(c.getColumnIndex("unread_people_count")));
        state.setReceipted_count(c.getInt(c.getColumnIndex("receipt_count")));
        state.setUnreceipt_count(c.getInt(c.getColumnIndex("unreceipt_count")));
        state.setUpdate_time(c.getLong(c.getColumnIndex("read_people_update_time")));
        state.setIsSendFlag(c.getInt(c.getColumnIndex("schedule_flag")));
        return state;
    }

    /** The count of receivers who have not receipted a sent notice yet. */
    public void setUnreadCount(String msgId, int count) {
        ContentValues values = new ContentValues();
        values.put("unreceipt_count", count);
        values.put("receipt_people_update_time", System.currentTimeMillis());
        updateSent(msgId, values);
    }

    /** The count of receivers who have receipted (or marked) a sent notice. */
    public void setReceiptedCount(String msgId, int count) {
        ContentValues values = new ContentValues();
        values.put("receipt_count", count);
        updateSent(msgId, values);
    }

    /** 0 while a timed notice waits to be sent. */
    public void setSendFlag(String msgId, int flag) {
        ContentValues values = new ContentValues();
        values.put("schedule_flag", flag);
        updateSent(msgId, values);
    }

    // ---- app and system messages

    /** Every app's messages, the newest first, with the count of the unread ones. */
    public void loadAppMessages(int offset, int limit, NoticeListCallback callback) {
        callback.onNoticesLoaded(count("app_message", "is_read=0", null),
                query("app_message", null, null, "create_time desc", offset + "," + limit));
    }

    /** Deletes an app message. */
    public void deleteAppMessage(String msgId) {
        userCache.getWritableDatabase().delete("app_message", "msg_id=?", new String[]{msgId});
        notifyChange();
    }

    /** One app's messages, the newest first, with the count of its unread ones. */
    public void loadNotices(String appId, int offset, int limit, NoticeListCallback callback) {
        String[] args = {appId};
        callback.onNoticesLoaded(count("app_message", "app_id=? and is_read=0", args),
                query("app_message", "app_id=?", args, "create_time desc", offset + "," + limit));
    }

    /** Runs a request off the main thread. */
    public void execute(Runnable request) {
        application.workerHandler.post(request);
    }

    /** The system messages from offset on, one page, with their total count. */
    void loadSystemMessages(int offset, NoticeListCallback callback) {
        int total = count("system_message", null, null);
        List<NoticeBean> page = query("system_message", null, null, "create_time desc", offset + "," + SYSTEM_PAGE_SIZE);
        application.mainHandler.post(() -> callback.onNoticesLoaded(total, page));
    }

    public void markSystemMessagesRead() {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        userCache.getWritableDatabase().update("system_message", values, null, null);
    }

    public void clearSystemNotifications() {
        StatusBarManager statusBar = application.statusBarManager;
        for (String msgId : new ArrayList<>(statusBar.systemMessageIds)) {
            statusBar.cancelNotification(Integer.parseInt(msgId), 3);
        }
    }

    /** Deletes a system message. */
    public void removeMessage(String msgId) {
        userCache.getWritableDatabase().delete("system_message", "msg_id=?", new String[]{msgId});
        notifyChange();
    }

    /** Deletes every system message, or every app message. */
    public void clearMessages(boolean system) {
        userCache.getWritableDatabase().delete(system ? "system_message" : "app_message", null, null);
        notifyChange();
    }

    /** Whether the app message entry changes: the message is unread, or the latest one. */
    public boolean updateAppEntry(NoticeBean message, boolean read) {
        return isEntryChanged("app_message", message, read);
    }

    public boolean updateSystemEntry(NoticeBean message, boolean read) {
        return isEntryChanged("system_message", message, read);
    }

    /** The app message row of the received list: the latest message with the unread count. */
    public NoticeBean getAppEntryInfo() {
        return getEntry("app_message", APP_ENTRY);
    }

    public NoticeBean getSystemEntryInfo() {
        return getEntry("system_message", SYSTEM_ENTRY);
    }

    // ---- badge counts

    public int getUnreadMessageCount() {
        return count("app_message", "is_read=0", null) + count("system_message", "is_read=0", null);
    }

    public int getUnreadNoticeCount() {
        return count("notice", "is_read=0", null);
    }

    /** Notices already read whose receipt is still owed. */
    public int getUnreadReplyCount() {
        return count("notice", "is_read=1 and is_receipt>0 and receipt_state=0", null);
    }

    // ---- storage helpers

    private boolean isEntryChanged(String table, NoticeBean message, boolean read) {
        if (!read) {
            return true;
        }
        List<NoticeBean> latest = query(table, null, null, "create_time desc", "1");
        return latest.isEmpty() || message.getMsg_id().equals(latest.get(0).getMsg_id());
    }

    /** Null when the table holds no message. */
    private NoticeBean getEntry(String table, int entryType) {
        List<NoticeBean> latest = query(table, null, null, "create_time desc", "1");
        if (latest.isEmpty()) {
            return null;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("entryType", entryType == SYSTEM_ENTRY ? 1 : 0);
        JsonObject related = (JsonObject) WhistleUtils.gson.toJsonTree(latest.get(0));
        // The row names the message's app: a nameless one when its app is not known here.
        if (!related.has("app_info")) {
            related.add("app_info", new JsonObject());
        }
        entry.add("relatedAppMessage", related);
        entry.addProperty("unreadCount", count(table, "is_read=0", null));
        JsonObject bean = (JsonObject) WhistleUtils.gson.toJsonTree(latest.get(0));
        bean.addProperty("msg_type", entryType);
        bean.add("extraForEntry", entry);
        return WhistleUtils.gson.fromJson(bean, NoticeBean.class);
    }

    private int count(String table, String selection, String[] args) {
        Cursor c = userCache.getReadableDatabase().query(table, new String[]{"count(*)"}, selection, args,
                null, null, null);
        c.moveToNext();
        int count = c.getInt(0);
        c.close();
        return count;
    }

    /** Rows as beans: columns become the NoticeBean fields, app messages get their app. */
    private List<NoticeBean> query(String table, String selection, String[] args, String orderBy, String limit) {
        List<NoticeBean> beans = new ArrayList<>();
        // The ids of the collected notices, read once for all rows.
        Set<String> collected = new HashSet<>();
        Cursor ids = userCache.getReadableDatabase().query("user_cache", new String[]{"cache_id"},
                "type=? and content is not null", new String[]{"collect"}, null, null, null);
        while (ids.moveToNext()) {
            collected.add(ids.getString(0));
        }
        ids.close();
        // Each app's cached content, read once for all its messages (null when not cached).
        Map<String, String> apps = new HashMap<>();
        Cursor c = userCache.getReadableDatabase().query(table, null, selection, args, null, null, orderBy, limit);
        while (c.moveToNext()) {
            JsonObject json = new JsonObject();
            for (int i = 0; i < c.getColumnCount(); i++) {
                String column = c.getColumnName(i);
                for (String field : (FIELDS.containsKey(column) ? FIELDS.get(column) : column).split(",")) {
                    json.addProperty(field, c.getString(i));
                }
            }
            String appId = c.getColumnIndex("app_id") < 0 ? null : c.getString(c.getColumnIndex("app_id"));
            if (appId != null && !apps.containsKey(appId)) {
                apps.put(appId, userCache.getCacheContent("app", appId));
            }
            String app = appId == null ? null : apps.get(appId);
            if (app != null) {
                json.add("app_info", JsonParser.parseString(app));
            }
            json.addProperty("is_collected", collected.contains(c.getString(c.getColumnIndex("msg_id"))));
            NoticeBean bean = WhistleUtils.gson.fromJson(json, NoticeBean.class);
            // A sent notice comes with how far it was read, as stored.
            if ("my_send".equals(table)) {
                bean.setReadState(readState(c));
            }
            beans.add(bean);
        }
        c.close();
        return beans;
    }

    private ContentValues sentValues(NoticeBean notice) {
        ContentValues values = new ContentValues();
        values.put("msg_content", notice.getMsg_content());
        values.put("title", notice.getTitle());
        return values;
    }

    private void updateSent(String msgId, ContentValues values) {
        userCache.getWritableDatabase().update("my_send", values, "msg_id=?", new String[]{msgId});
    }

    /** Gets a page of notices or messages. */
    public interface NoticeListCallback {
        /** count is the total of the list, or for one app's messages its unread ones. */
        void onNoticesLoaded(int count, List<NoticeBean> notices);
    }
}
