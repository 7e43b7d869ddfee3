/*
 * Receives the server's answer to the message-info request that LinkOpener makes for SMS links. On
 * success it reopens the original link with the first returned NoticeBean, serialized as JSON, in
 * the "message" extra. On failure it maps the response status to one of SchemaHandler's dialogs,
 * or shows the server's message as a toast.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.GetMessageInfoResult;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.util.List;

final class MsgInfoCallback extends LoadingResponseCallback {
    final String msgId;
    final Uri uri;
    final Activity activity;

    MsgInfoCallback(String msgId, Uri uri, Activity activity) {
        this.msgId = msgId;
        this.uri = uri;
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpTask httpTask) {
        WhistleApplication app = WhistleApplication.getInstance();
        // msgId is passed to getUserById. When that lookup gives null, the notice-deleted dialog
        // is shown and nothing is opened.
        if (app.userDataManager.getUserById(msgId)==null) {
            SchemaHandler.showNoticeDeletedDialog();
        } else {
            // The casts expect data to be a DataObject wrapping a GetMessageInfoResult. Any other
            // type throws ClassCastException here.
            List<NoticeBean> msgList = ((GetMessageInfoResult) ((DataObject) httpTask.data).getData()).getMsg_info();
            // A null or empty list opens nothing and shows nothing. Only the first entry is used.
            if (!(msgList == null || msgList.size() <= 0)) {
                NoticeBean bean = msgList.get(0);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("message", WhistleUtils.GSON.toJson(bean));
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils2.show("schema 格式有误，请检查后重试！");
                }
            }
        }

    }

    @Override
    public void onFailure(HttpTask httpTask) {
        DataObject results = (DataObject) httpTask.data;

        // Statuses 60025 and 60201 share the not-belong dialog, and 60200 shows the deleted
        // dialog. Any other status shows the server's msg text as a toast.
        switch (results.getStatus()) {
            case 60025:
            case 60201:
                SchemaHandler.showNotBelongDialog();
                break;
            case 60200:
                SchemaHandler.showNoticeDeletedDialog();
                break;
            default:
                ToastUtils2.show(results.getMsg());
        }
    }
}
