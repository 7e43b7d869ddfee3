package com.prirarix.whistle.module.chat.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the chat's messages again when one arrived or was deleted.
 */
final class ChatRefreshReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    ChatRefreshReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.refresh();
    }
}
