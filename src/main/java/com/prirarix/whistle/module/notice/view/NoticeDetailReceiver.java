/*
 * Reacts to two app broadcasts while NoticeDetailActivity is open. A cancel for the displayed
 * notice closes the screen and shows a toast. An authority change re-reads whether relaying is
 * allowed.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class NoticeDetailReceiver extends BroadcastReceiver {
    final NoticeDetailActivity activity;

    NoticeDetailReceiver(NoticeDetailActivity NoticeDetailActivity) {
        this.activity = NoticeDetailActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.prirarix.whistle.action_notice_is_canceled")) {
            String msgId = intent.getStringExtra("msg_id");
            // A cancel for any other msg_id is ignored; activity.notice is read without a null
            // check.
            if (this.activity.notice.getMsg_id().equals(msgId)) {
                this.activity.finish();
                ToastUtils2.show(this.activity, R.string.notice_is_canceled);
            }
        }
        // The two action checks are separate ifs, but an intent carries a single action, so at
        // most one applies.
        if (intent.getAction().equals("com.prirarix.whistle.action_notice_authority_changed")) {
            this.activity.relayEnabled = this.activity.application.canSendNotice;
        }
    }
}
