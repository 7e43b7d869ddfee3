/*
 * Reply handler for relaying a notice from NoticeDetailActivity. On any reply, the loading dialog
 * is dismissed after the base handling; on success a toast confirms the relay.
 */
package com.prirarix.whistle.module.notice.view;

import android.widget.Toast;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class NoticeRelayHttpCallback extends LoadingResponseCallback {
    final NoticeDetailActivity activity;

    NoticeRelayHttpCallback(NoticeDetailActivity NoticeDetailActivity) {
        this.activity = NoticeDetailActivity;
    }

    @Override
    public final void onResponse(HttpTask httpTask) {
        super.onResponse(httpTask);
        // When the activity has no loadingDialog, nothing is dismissed.
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        ToastUtils2.makeText(this.activity.getString(R.string.notice_relay_sucess), Toast.LENGTH_SHORT).show();
    }
}
