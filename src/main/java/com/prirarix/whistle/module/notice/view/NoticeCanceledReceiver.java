package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the reply list when its notice is canceled.
 */
final class NoticeCanceledReceiver extends BroadcastReceiver {
    final NoticeReceiptReplyListActivity activity;

    NoticeCanceledReceiver(NoticeReceiptReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activity.msgId.equals(intent.getStringExtra("msg_id"))) {
            activity.finish();
        }
    }
}
