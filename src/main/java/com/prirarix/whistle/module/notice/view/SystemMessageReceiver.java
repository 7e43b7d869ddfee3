/*
 * Adds a system message delivered by broadcast to the top of SystemMessagesActivity's list,
 * refreshes the list and hides the loading view; other actions are ignored.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.common.entity.NoticeBean;

final class SystemMessageReceiver extends BroadcastReceiver {
    final SystemMessagesActivity activity;

    SystemMessageReceiver(SystemMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals("com.prirarix.whistle.action_system_message_receive_new")) {
            final NoticeBean notice = (NoticeBean) intent.getSerializableExtra("data");
            // Index 0 keeps the list newest first; the full notifyDataSetChanged rebinds every
            // row, since each shifted position also changes which row above sets the time label.
            activity.messages.add(0, notice);
            activity.loadMoreAdapter.notifyDataSetChanged();
            activity.dismissLoadingView();
        }
    }
}
