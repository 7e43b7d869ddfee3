package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.manager.MessageManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;

/**
 * Confirms deleting all system messages (or all app messages): they leave the store, and the
 * entry row leaves the received list through the entry-delete broadcast.
 */
final class DeleteAllEntryConfirmListener implements View.OnClickListener {
    final MyReceivedNoticeFragment fragment;
    final boolean isSystemEntry;

    DeleteAllEntryConfirmListener(MyReceivedNoticeFragment fragment, boolean isSystemEntry) {
        this.fragment = fragment;
        this.isSystemEntry = isSystemEntry;
    }

    @Override
    public final void onClick(View v) {
        MessageManager manager = fragment.application.userDataManager;
        if (isSystemEntry) {
            manager.clearSystemNotifications();
        }
        manager.clearMessages(isSystemEntry);
        BroadcastUtils.send(isSystemEntry ? "com.prirarix.whistle.action_notice_system_msg_entry_delete"
                : "com.prirarix.whistle.notice_appmsg_entry_delete");
    }
}
