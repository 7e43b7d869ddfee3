/*
 * Deletes a notice-group member from its swipe menu by adding the swiped row's member to
 * selectedMembers and running the same delete that edit mode uses.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuListView;

final class SwipeDeleteListener implements SwipeMenuListView.OnMenuItemClickListener {
    final NoticeGroupListActivity activity;

    SwipeDeleteListener(NoticeGroupListActivity noticeGroupListActivity) {
        this.activity = noticeGroupListActivity;
    }

    @Override
    public final boolean onMenuItemClick(int position, SwipeMenuItem swipeMenuItem) {
        // position indexes members directly, and the member is added to whatever selectedMembers
        // already holds before deleteSelectedMembers runs.
        this.activity.selectedMembers.add(this.activity.members.get(position));
        NoticeGroupListActivity.deleteSelectedMembers(this.activity);
        return false;
    }
}
