/*
 * Processes a server reply that carries a list of notice beans. Each bean's text fields are
 * URL-decoded, then msg_type routes it to app-message (2), system-message (3) or ordinary-notice
 * handling. Each branch looks up the msg_id in the local cache, stores the message when needed,
 * broadcasts it and calls notifyChange, then may post a status-bar notification unless the notify
 * mode is 1111. The group manager is refreshed after each bean. The delegate gets the task once at
 * the end, or straight away if the reply is not ok.
 */
package com.prirarix.whistle.common.app;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.prirarix.whistle.common.entity.GetMessageInfoResult;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.manager.NotificationSummaryInfo;
import com.prirarix.whistle.common.manager.StatusBarManager;
import com.prirarix.whistle.common.manager.MessageManager;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.BroadcastUtils;

import java.net.URLDecoder;
import java.util.List;

/**
 * Runs its own processing before passing the task on to the wrapped callback.
 */
public final class MessageReceiveCallback extends ResponseCallback {

    final WhistleApplication application;
    /**
     * Optional; a null delegate only skips the final hand-off.
     */
    final ResponseCallback delegate;

    public MessageReceiveCallback(WhistleApplication application,
                                  ResponseCallback delegate) {
        this.application = application;
        this.delegate = delegate;
    }

    @Override
    public final void onResponse(HttpTask task) {
        // task.data must be a DataObject, or the cast throws.
        DataObject res = (DataObject) task.data;
        if (res.isOk()) {
            // An empty list goes straight to the delegate. A null list would throw on the
            // for-each.
            List<NoticeBean> list = ((GetMessageInfoResult) res.getData()).getMsg_info();
            // The delegate is called once, after every bean in the list has been processed.
            for (NoticeBean noticeBean : list) {
                String content = noticeBean.getMsg_content();
                // The single-argument URLDecoder.decode turns "+" into a space, so "a%20b+c"
                // becomes "a b c". This call is outside the try, so a malformed escape such as
                // "%zz" throws out of onResponse.
                content = URLDecoder.decode(content);
                noticeBean.setMsg_content(content);
                // Both receipt fields are decoded in one try. A null or malformed value is only
                // logged, but if the first decode throws, the second field is left undecoded.
                try {
                    String optJson = URLDecoder.decode(noticeBean.getReceipt_opt_json());
                    noticeBean.setReceipt_opt_json(optJson);
                    String optInfo = URLDecoder.decode(noticeBean.getReceipt_opt_info());
                    noticeBean.setReceipt_opt_info(optInfo);
                } catch (Exception e) {
                    AppLogger.debug(WhistleApplication.TAG, "urldecode receipt opt json failed : " + e.getMessage());
                }
                // The title is decoded only when it is present. An empty title falls back to "通知"
                // in the next line, and that value serves as the notification title below.
                if (!TextUtils.isEmpty(noticeBean.getTitle())) {
                    content = URLDecoder.decode(noticeBean.getTitle());
                    noticeBean.setTitle(content);
                }
                String title = !TextUtils.isEmpty(noticeBean.getTitle()) ? noticeBean.getTitle() : "通知";
                if (noticeBean.getMsg_type() == 2) { // 这是个应用消息推送

                    MessageManager userDataManager = application.userDataManager;
                    Cursor c = null;
                    boolean exists = false;
                    try {
                        // exists is true only if the cursor has a row for this msg_id. If the
                        // query throws, exists stays false, so the message is inserted as new.
                        c = userDataManager.userCache.queryAppMessage(noticeBean.getMsg_id());
                        exists = c.moveToNext();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The cursor is closed in finally on both paths, including when moveToNext
                        // throws.
                        if (c != null) {
                            c.close();
                        }
                    }
                    // 如果这条消息不存在
                    if (!exists) {
                        // A new app message is stored unread (is_read 0).
                        ContentValues values = new ContentValues();
                        values.put("msg_content", noticeBean.getMsg_content());
                        values.put("title", noticeBean.getTitle());
                        values.put("create_time", noticeBean.getSend_time());
                        values.put("msg_type", noticeBean.getMsg_type());
                        values.put("app_id", noticeBean.getApp_id());
                        values.put("msg_id", noticeBean.getMsg_id());
                        if (noticeBean.getApp_info() != null) {
                            // App info is saved in its own table only when the bean carries it.
                            userDataManager.userCache.saveAppInfo(noticeBean.getApp_id(), noticeBean.getApp_info());
                        }
                        values.put("is_read", 0);
                        values.put("recv_time", noticeBean.getRecv_time());
                        userDataManager.userCache.insertAppMessage(values);
                        BroadcastUtils.sendBroadcast("com.prirarix.whistle.app_message_received_new", noticeBean);
                        // The entry broadcast is sent only when updateAppEntry returns true.
                        if (userDataManager.updateAppEntry(noticeBean, false)) {
                            BroadcastUtils.sendBroadcast("com.prirarix.whistle.notice_appmsg_entry_update", userDataManager.getAppEntryInfo());
                        }
                        userDataManager.notifyChange();
                    }

                    // The summary is built even when the message was already stored, so a repeated
                    // msg_id notifies again. The display name is the app name when app info
                    // exists, otherwise the title.
                    NotificationSummaryInfo info = new NotificationSummaryInfo(
                            noticeBean.getSend_uid(), noticeBean.getMsg_id(),
                            noticeBean.getApp_info() != null ? noticeBean.getApp_info().getApp_name() : title,
                            noticeBean.getSend_time(),
                            title, WhistleUtils.gson.toJson(noticeBean));
                    StatusBarManager statusBarManager = application.statusBarManager;
                    // Any notify mode other than 1111 posts the notification.
                    if (statusBarManager.getNotifyMode(statusBarManager.context) != 1111) {
                        String ticker = info.title + " : " + info.getSummary();
                        String text = info.title + ": " + info.content;
                        Intent intent = new Intent();
                        // Tapping the notification starts StatusBarManager as a service, carrying
                        // the JSON message, type 2 and the msg_id.
                        intent.setClass(statusBarManager.context, StatusBarManager.class);
                        intent.putExtra("message", info.message);
                        intent.putExtra("type", 2);
                        intent.putExtra("msg_id", info.msgId);
                        // The request code is the current time cast to int. It differs between
                        // calls, so FLAG_UPDATE_CURRENT does not overwrite the extras of an
                        // earlier pending intent unless two codes collide.
                        PendingIntent pendingIntent = PendingIntent.getService(statusBarManager.context,
                                (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // msg_id is parsed as the notification id, so a non-numeric msg_id throws
                        // NumberFormatException. A repeated id replaces the earlier notification.
                        statusBarManager.showNotification(Integer.parseInt(info.msgId), ticker, "应用推送消息", text,
                                pendingIntent);
                        // Records the id in the app-message id set kept by the status bar manager.
                        statusBarManager.appMessageIds.add(info.msgId);
                    }
                } else if (noticeBean.getMsg_type() == 3) { // 系统通知

                    MessageManager userDataManager = application.userDataManager;
                    Cursor c = null;
                    boolean exists = false;
                    try {
                        // Same check as the app branch, but against the system-message table.
                        c = userDataManager.userCache.querySystemMessage(noticeBean.getMsg_id());
                        exists = c.moveToNext();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }
                    // 如果这条消息不存在
                    if (!exists) {
                        // System messages also store is_cancel and is_official, and are stored
                        // unread.
                        ContentValues values = new ContentValues();
                        values.put("msg_id", noticeBean.getMsg_id());
                        values.put("msg_content", noticeBean.getMsg_content());
                        values.put("title", noticeBean.getTitle());
                        values.put("create_time", noticeBean.getSend_time());
                        values.put("msg_type", noticeBean.getMsg_type());
                        values.put("app_id", noticeBean.getApp_id());
                        values.put("recv_time", noticeBean.getRecv_time());
                        values.put("is_cancel", noticeBean.getIsCancel());
                        values.put("is_official", noticeBean.getIs_authoritative());
                        values.put("is_read", 0);
                        userDataManager.userCache.insertSystemMessage(values);
                        BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_system_message_receive_new", noticeBean);
                        // The entry broadcast is sent only when updateSystemEntry reports a
                        // change.
                        if (userDataManager.updateSystemEntry(noticeBean, false)) {
                            BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_notice_system_msg_entry_update", userDataManager.getSystemEntryInfo());
                        }
                        userDataManager.notifyChange();
                    }

                    // 弹出状态栏的通知
                    NotificationSummaryInfo info = new NotificationSummaryInfo(
                            noticeBean.getMsg_id(), noticeBean.getTitle(),
                            noticeBean.getMsg_content(), noticeBean.getSend_time());
                    StatusBarManager statusBarManager = application.statusBarManager;
                    if (statusBarManager.getNotifyMode(statusBarManager.context) != 1111) {
                        // The content was URL-decoded above. It must parse as a NoticeContentBean
                        // whose message list has at least one element, and the first element
                        // becomes the text.
                        NoticeContentBean contentBean = WhistleUtils.gson.fromJson(info.content,
                                NoticeContentBean.class);
                        String text = info.title + ": " + contentBean.getMessage().get(0);
                        Intent intent = new Intent();
                        intent.setClass(statusBarManager.context, StatusBarManager.class);
                        intent.putExtra("message", info.message);
                        intent.putExtra("type", 3);
                        intent.putExtra("msg_id", info.msgId);
                        PendingIntent pendingIntent = PendingIntent.getService(statusBarManager.context,
                                (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // The same text serves as both ticker and body, with "系统消息" as the title.
                        statusBarManager.showNotification(Integer.parseInt(info.msgId), text, "系统消息", text,
                                pendingIntent);
                        // Kept apart from appMessageIds so the two kinds can be told apart later.
                        statusBarManager.systemMessageIds.add(info.msgId);
                    }
                } else { // 普通通知

                    MessageManager userDataManager = application.userDataManager;
                    Cursor c = null;
                    boolean isCancelled = false;
                    // shouldSave starts as true, so a notice with no row, or one whose query
                    // threw, is inserted.
                    boolean shouldSave = true;
                    try {
                        c = userDataManager.userCache.queryNotice(noticeBean.getMsg_id());
                        // With an existing row, shouldSave becomes isCancelled. A row with
                        // is_cancel 1 is rewritten, while a row with is_cancel 0, or with no
                        // is_cancel column, is left as it is.
                        if (c.moveToNext()) {
                            // getColumnIndex returns -1 when the column is missing; the check
                            // avoids reading column -1.
                            if (c.getColumnIndex("is_cancel") != -1) {
                                isCancelled = c.getInt(c.getColumnIndex("is_cancel")) == 1;
                            }
                            // 已存在且未撤回的通知不再保存
                            shouldSave = isCancelled;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }
                    if (shouldSave) {
                        ContentValues values = new ContentValues();
                        values.put("msg_content", noticeBean.getMsg_content());
                        values.put("title", noticeBean.getTitle());
                        values.put("create_time", noticeBean.getSend_time());
                        values.put("msg_type", noticeBean.getMsg_type());
                        values.put("send_uid", noticeBean.getSend_uid());
                        values.put("msg_id", noticeBean.getMsg_id());
                        if (noticeBean.getUser_info() != null) {
                            userDataManager.userCache.saveUserInfo(noticeBean.getSend_uid(), noticeBean.getUser_info());
                        }
                        // A notice stored over a withdrawn row is marked read (1); a fresh notice
                        // is unread (0).
                        if (isCancelled) {
                            values.put("is_read", 1);
                        } else {
                            values.put("is_read", 0);
                        }
                        values.put("recv_time", noticeBean.getRecv_time());
                        values.put("is_official", noticeBean.getIs_authoritative());
                        values.put("is_receipt", noticeBean.getIs_receipt());
                        values.put("receipt_state", noticeBean.getIs_receipted_flag());
                        values.put("receipt_opt", noticeBean.getReceipt_opt_json());
                        // A withdrawn notice already has a row, so it is updated by msg_id instead
                        // of inserted a second time.
                        if (isCancelled) {
                            userDataManager.userCache.updateNotice(noticeBean.getMsg_id(), values);
                        } else {
                            userDataManager.userCache.insertNotice(values);
                        }
                        BroadcastUtils.sendBroadcast("com.prirarix.whistle.notice_received_new", noticeBean);
                        userDataManager.notifyChange();
                    }

                    // The silence check runs whether or not the notice was saved, so an unsilenced
                    // duplicate still notifies.
                    if (!application.userDataManager.isSilenced(noticeBean)) {
                        // 弹出状态栏的通知
                        NotificationSummaryInfo info = new NotificationSummaryInfo(
                                noticeBean.getSend_uid(), noticeBean.getMsg_id(),
                                noticeBean.getShowName(), noticeBean.getSend_time(),
                                title, WhistleUtils.gson.toJson(noticeBean));
                        StatusBarManager statusBarManager = application.statusBarManager;
                        if (statusBarManager.getNotifyMode(statusBarManager.context) != 1111) {
                            String ticker = info.title + " : " + info.getSummary();
                            // The body is the content alone, with no title prefix as in the other
                            // branches.
                            String text = info.content;
                            Intent intent = new Intent();
                            intent.setClass(statusBarManager.context, StatusBarManager.class);
                            intent.putExtra("message", info.message);
                            // Type 0 carries no msg_id extra, unlike types 2 and 3.
                            intent.putExtra("type", 0);
                            PendingIntent pendingIntent = PendingIntent.getService(statusBarManager.context,
                                    (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            statusBarManager.showNotification(Integer.parseInt(info.msgId), ticker, "通知", text,
                                    pendingIntent);
                        }
                    }
                }
                // Runs once for each bean, so a list of three beans refreshes the group manager
                // three times.
                application.groupManager.refresh();
            }
            // Runs only after every bean is processed, so the delegate sees the decoded and stored
            // state.
            if (delegate != null) {
                delegate.onResponse(task);
            }
        } else {
            // A reply that is not ok is handed on untouched, with no decoding or storing.
            if (delegate != null) {
                delegate.onResponse(task);
            }
        }
    }

}
