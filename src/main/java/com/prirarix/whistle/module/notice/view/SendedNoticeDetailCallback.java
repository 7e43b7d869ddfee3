/*
 * Handles the notice detail reply: takes the first NoticeBean from GetMessageInfoResult,
 * URL-decodes its content, title and receipt options in place, stores it as activity.notice, binds
 * the screen and saves it through userDataManager. A null or empty list leaves the activity
 * untouched.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.GetMessageInfoResult;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

import java.net.URLDecoder;
import java.util.List;

final class SendedNoticeDetailCallback extends LoadingResponseCallback {
    final SendedNoticeDetailActivity activity;

    SendedNoticeDetailCallback(SendedNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        GetMessageInfoResult result = (GetMessageInfoResult) ((DataObject) httpTask.data).getData();
        List<NoticeBean> noticeBeans = result.getMsg_info();
        if (noticeBeans != null && noticeBeans.size() > 0) {
            activity.notice = noticeBeans.get(0);
            // The one-argument URLDecoder.decode turns %XX sequences into characters and '+' into
            // a space, so "a%20b+c" becomes "a b c"; each decoded field must not be null.
            String msgContent = URLDecoder.decode(activity.notice.getMsg_content());
            activity.notice.setMsg_content(msgContent);
            String title = URLDecoder.decode(activity.notice.getTitle());
            activity.notice.setTitle(title);
            // So do the receipt options, which the receipt pages read as JSON.
            activity.notice.setReceipt_opt_json(URLDecoder.decode(activity.notice.getReceipt_opt_json()));
            // Bound after decoding so the screen and the stored copy both hold decoded text.
            activity.bindNotice();
            activity.application.userDataManager.updateNotice(activity.notice);
        }
    }
}
