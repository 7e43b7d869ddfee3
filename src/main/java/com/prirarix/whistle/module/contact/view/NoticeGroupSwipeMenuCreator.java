/*
 * Builds the swipe menu for each notice-group row with a single item, identified by
 * R.id.swipe_delete and titled for deletion.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenu;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuCreator;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem;

final class NoticeGroupSwipeMenuCreator implements SwipeMenuCreator {
    final NoticeGroupListActivity activity;

    NoticeGroupSwipeMenuCreator(NoticeGroupListActivity noticeGroupListActivity) {
        this.activity = noticeGroupListActivity;
    }

    @Override
    public final void createMenu(SwipeMenu swipeMenu) {
        SwipeMenuItem swipeMenuItem = new SwipeMenuItem(this.activity);
        swipeMenuItem.setBackground(R.drawable.delete_item_bg);
        // The item is 90dp wide, converted to pixels for this screen's density. Its title size is
        // 16 and its title color is -1, which as an Android ARGB int is opaque white.
        swipeMenuItem.width = DensityUtils.dpToPx(this.activity, 90.0f);
        swipeMenuItem.titleSize = 16;
        swipeMenuItem.titleColor = -1;
        swipeMenuItem.title = "删除";
        swipeMenuItem.id = R.id.swipe_delete;
        swipeMenu.addMenuItem(swipeMenuItem);
    }
}
