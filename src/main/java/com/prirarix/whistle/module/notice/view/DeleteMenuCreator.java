/*
 * Builds the swipe menu for each received-notice row: a single delete item whose id
 * R.id.swipe_delete is what menu click handling compares against.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenu;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuCreator;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem;

final class DeleteMenuCreator implements SwipeMenuCreator {
    final MyReceivedNoticeFragment fragment;

    DeleteMenuCreator(MyReceivedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void createMenu(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.context);
        deleteItem.id = R.id.swipe_delete;
        deleteItem.setBackground(R.drawable.delete_item_bg);
        // The 90dp width is converted to pixels for the screen density, e.g. 180px at density 2.
        deleteItem.width = DensityUtils.dp2px(fragment.context, 90.0f);
        deleteItem.titleSize = 16;
        // -1 is the ARGB int 0xFFFFFFFF, opaque white text.
        deleteItem.titleColor = -1;
        deleteItem.title = "删除";
        menu.addMenuItem(deleteItem);
    }
}
