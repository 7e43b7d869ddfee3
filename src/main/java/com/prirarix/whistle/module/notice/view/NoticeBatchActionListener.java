/*
 * Marks every received notice read or clears them all, as chosen by markAllRead at construction,
 * then removes the matching status-bar notifications through the fragment's application managers.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.manager.StatusBarManager;

final class NoticeBatchActionListener implements View.OnClickListener {
    final MyReceivedNoticeFragment fragment;
    final boolean markAllRead;

    NoticeBatchActionListener(MyReceivedNoticeFragment fragment, boolean markAllRead) {
        this.fragment = fragment;
        this.markAllRead = markAllRead;
    }

    @Override
    public final void onClick(View view) {
        if (markAllRead) {
            fragment.application.userDataManager.markAllRead();
            fragment.application.statusBarManager.cancelAll();
        } else {
            fragment.application.userDataManager.clearAll();
            StatusBarManager statusBarManager = fragment.application.statusBarManager;
            // The clear path cancels each tracked id one at a time, parsing the stored string ids
            // as ints, and only then empties notificationIds so the tracked set matches what was
            // cancelled.
            for (String id : statusBarManager.notificationIds) {
                statusBarManager.notificationManager.cancel(Integer.parseInt(id));
            }
            statusBarManager.notificationIds.clear();
        }

    }
}
