/*
 * Closes SendedNoticeDetailActivity when a cancellation broadcast names the notice it shows, then
 * shows a canceled toast; broadcasts with another action or another msg_id are ignored.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.ToastUtils2;

/** 监听通知被撤回 **/
final class NoticeCanceledReceiver2 extends BroadcastReceiver {
    final SendedNoticeDetailActivity activity;

    NoticeCanceledReceiver2(SendedNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.prirarix.whistle.action_notice_is_canceled".equals(intent.getAction())) {
            final String msgId = intent.getStringExtra("msg_id");
            // Called on the loaded notice's id, so activity.notice must be set; a missing extra
            // arrives as null and never matches.
            if (activity.notice.getMsg_id().equals(msgId)) {
                activity.finish();
                ToastUtils2.show(activity, R.string.notice_is_canceled);
            }
        }
    }
}
