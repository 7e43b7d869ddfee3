/*
 * Handles the swipe-menu action on a received-notice row. Out-of-range positions and rows with
 * itemType 1 are ignored, rows of types 10086 and 10087 open a delete-all dialog, and any other
 * row is deleted from storage and from noticeItems. After a removal the time bars are rebuilt, the
 * adapter is refreshed and an unread notice's status-bar entry is cancelled. Every path returns
 * true.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuListView;

import java.util.Map;

final class ReceivedNoticeSwipeListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MyReceivedNoticeFragment fragment;

    ReceivedNoticeSwipeListener(MyReceivedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(int position, SwipeMenuItem menu) {
        // A position at or past the end of noticeItems is consumed without closing the menu.
        if (position >= fragment.noticeItems.size()) {
            return true;
        }
        fragment.listView.closeMenuAt(position);
        // itemType 1 rows have their menu closed but are never deleted or passed to the dialog.
        if (((Integer) ((Map) fragment.noticeItems.get(position)).get("itemType")).intValue() == 1) {
            return true;
        }
        Map<String, Object> item = (Map) fragment.noticeItems.get(position);
        int msg_type = ((Integer) item.get("msg_type")).intValue();
        // Rows with msg_type 10086 and 10087 go to showDeleteAllDialog, with false and true respectively,
        // and are not removed here.
        if (msg_type == 10086) {
            fragment.showDeleteAllDialog(false);
        } else if (msg_type == 10087) {
            fragment.showDeleteAllDialog(true);
        } else {
            // 获取对应消息的msgid
            String msgId = item.get("msg_id").toString();

            // The stored notice is deleted first, and onNoticeRemoved is then told the same id.
            fragment.application.userDataManager.deleteNotice(msgId);

            fragment.application.userDataManager.onNoticeRemoved(msgId);

            // 从内存中的消息列表中移除
            fragment.noticeItems.remove(position);

            // Time bars are recomputed from the shortened list before the adapter is notified.
            fragment.insertTimeBars(false);
            // 通知listview 更新ui
            fragment.adapter.notifyDataSetChanged();

            // The read flag comes from the removed map still held in item, under noticeKeys[3]; an
            // unread notice has its status-bar entry cancelled by its msg id parsed as an int.
            boolean isRead = (boolean) item.get(fragment.noticeKeys[3]);
            if (!isRead) {
                fragment.application.statusBarManager.cancelNotification(Integer.parseInt(msgId), 0);
            }

            // 如果没有消息
            if (fragment.noticeItems.isEmpty()) {
                // When the last row is removed, the fragment switches to loading state 0.
                fragment.setLoadingState(0);
            }
            // Event "027" is counted only for an actual single deletion, not for the delete-all
            // dialog paths.
            EventReporter.countEventWithParams(fragment.context, "027", EventReporter.domainParams());
        }

        return true;
    }
}
