/*
 * Builds the swipe menu for each sent-notice row with exactly one delete item: 90dp wide, a white
 * title of size 16, and tagged with R.id.swipe_delete.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenu;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuCreator;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem;

final class SentNoticeMenuCreator implements SwipeMenuCreator {
    final MySentNoticeFragment fragment;

    SentNoticeMenuCreator(MySentNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void createMenu(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.context);
        deleteItem.setBackground(R.drawable.delete_item_bg);
        // The 90dp width is converted to pixels for the device density.
        deleteItem.width = DensityUtils.dp2px(fragment.context, 90.0F);
        deleteItem.titleSize = 16;
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
        deleteItem.titleColor = -1;
        deleteItem.title = "删除";
        deleteItem.id = R.id.swipe_delete;
        menu.addMenuItem(deleteItem);
    }
}
