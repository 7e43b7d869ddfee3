/*
 * Processes the server reply for one notice shown in NoticeDetailActivity. On success it
 * URL-decodes the first notice's text fields and keeps the collected flag of the notice already on
 * screen. It then saves the notice, syncs its receipt or mark state into the user cache, and
 * stores it as activity.notice before rendering. On failure, specific status codes lead to a
 * deleted or not-yours dialog or to a render of the local copy; any other status shows the title
 * bar and uses the default failure handling.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.ContentValues;
import android.view.View;

import com.prirarix.whistle.common.entity.GetMessageInfoResult;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.manager.MessageManager;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

import java.net.URLDecoder;
import java.util.List;

final class NoticeDetailHttpCallback extends LoadingResponseCallback {
    final NoticeDetailActivity activity;

    NoticeDetailHttpCallback(NoticeDetailActivity NoticeDetailActivity, WhistleLoadingView whistleLoadingView) {
        super(whistleLoadingView);
        this.activity = NoticeDetailActivity;
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        // A null or empty msg_info skips all cache work, but renderNotice still runs with whatever
        // notice the activity already held.
        List msg_info = ((GetMessageInfoResult) ((DataObject) httpTask.data).getData()).getMsg_info();
        if (msg_info != null && msg_info.size() > 0) {
            NoticeBean noticeBean = (NoticeBean) msg_info.get(0);
            String msg_content = noticeBean.getMsg_content();
            String receipt_opt_json = noticeBean.getReceipt_opt_json();
            String content = URLDecoder.decode(msg_content);
            receipt_opt_json = URLDecoder.decode(receipt_opt_json);
            noticeBean.setMsg_content(content);
            noticeBean.setReceipt_opt_json(receipt_opt_json);
            // The collected flag is copied from the notice the activity already holds, or set
            // false when it holds none. The saved copy therefore keeps the local flag, not a value
            // from the reply.
            noticeBean.setIs_collected(this.activity.notice != null && this.activity.notice.isCollected());
            if (noticeBean.isReceipted()) {
                try {
                    noticeBean.setReceipt_opt_info(URLDecoder.decode(noticeBean.getReceipt_opt_info()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            noticeBean.setTitle(URLDecoder.decode(noticeBean.getTitle()));
            this.activity.application.userDataManager.saveNotice(noticeBean);
            // Notices that need a receipt get is_receipt 2 in the cache. An unanswered one gets
            // receipt_state 0 plus the decoded options. An answered one goes through updateReceipt
            // with its chosen option and info.
            if (noticeBean.isReceipt()) {
                if (!noticeBean.isReceipted()) {
                    MessageManager messageManager = this.activity.application.userDataManager;
                    String msg_id = noticeBean.getMsg_id();
                    String receiptOptJson = noticeBean.getReceipt_opt_json();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("is_receipt", Integer.valueOf(2));
                    contentValues.put("receipt_state", Integer.valueOf(0));
                    if (receiptOptJson != null) {
                        contentValues.put("receipt_opt", receiptOptJson);
                    }
                    messageManager.userCache.updateNotice(msg_id, contentValues);
                }
                if (noticeBean.isReceipted()) {
                    this.activity.application.userDataManager.updateReceipt(noticeBean.getMsg_id(), noticeBean.getReceipt_opt(), noticeBean.getReceipt_opt_json(), noticeBean.getReceipt_opt_info());
                }
            } else if (noticeBean.isMark()) {
                if (!noticeBean.isMarked()) {
                    MessageManager messageManager = this.activity.application.userDataManager;
                    String msg_id = noticeBean.getMsg_id();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("is_receipt", Integer.valueOf(1));
                    contentValues.put("receipt_state", Integer.valueOf(0));
                    messageManager.userCache.updateNotice(msg_id, contentValues);
                }
                if (noticeBean.isMarked()) {
                    MessageManager messageManager = this.activity.application.userDataManager;
                    String msg_id = noticeBean.getMsg_id();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("is_receipt", Integer.valueOf(1));
                    contentValues.put("receipt_state", Integer.valueOf(1));
                    messageManager.userCache.updateNotice(msg_id, contentValues);
                }
            }
            // Notices with is_receipt 0 are marked read as soon as the detail loads.
            if (noticeBean.getIs_receipt() == 0) {
                this.activity.application.userDataManager.markRead(noticeBean.getMsg_id());
            }
            this.activity.notice = noticeBean;
        }
        this.activity.renderNotice();
        super.onSuccess(httpTask);
    }

    @Override
    public final void onFailure(HttpTask httpTask) {
        DataObject dataObject = (DataObject) httpTask.data;
        // For status 60025, a notice opened from a link gets the deleted dialog. Otherwise the
        // held copy is rendered, after being marked read if its is_receipt is -1.
        if (dataObject.getStatus() == 60025) {
            if (this.activity.openedFromLink) {
                NoticeDetailActivity.showNoticeDeletedDialog(this.activity);
            } else {
                if (this.activity.notice != null && this.activity.notice.getIs_receipt() == -1) {
                    this.activity.application.userDataManager.markRead(this.activity.notice.getMsg_id());
                }
                this.activity.renderNotice();
            }
        } else if (dataObject.getStatus() == 60200) {
            // The 60200 and 60201 branches each end in a dialog and skip super.onFailure, so the
            // default failure handling runs only for statuses not listed here.
            NoticeDetailActivity.showNotBelongDialog(this.activity);
        } else if (dataObject.getStatus() == 60201) {
            NoticeDetailActivity.showNoticeDeletedDialog(this.activity);
        } else {
            this.activity.getIphoneTitleView().setVisibility(View.VISIBLE);
            super.onFailure(httpTask);
        }
    }
}
