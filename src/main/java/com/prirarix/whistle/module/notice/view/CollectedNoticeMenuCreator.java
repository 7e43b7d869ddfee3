/*
 * Builds the swipe actions for a collected-notice row. A relay item is added only while the
 * fragment's relayAllowed flag is set, and a cancel-collect item is always added after it. Both
 * items share the same styling (80dp wide, size 14 white titles) and carry distinct resource ids.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenu;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuCreator;
import com.prirarix.whistle.common.widget.swipemenu.SwipeMenuItem;

final class CollectedNoticeMenuCreator implements SwipeMenuCreator {

    final MyCollectedNoticeFragment fragment;

    CollectedNoticeMenuCreator(MyCollectedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        // 如果有转发通知权限
        if (fragment.relayAllowed) {
            // 转发通知
            SwipeMenuItem relayItem = new SwipeMenuItem(fragment.activity);
            relayItem.setBackground(R.drawable.swipe_relay_notice_item_bg);
            // 80dp is converted to pixels for the device density, so the button keeps its physical
            // size across screens.
            relayItem.width = DensityUtils.dpToPx(fragment.activity, 80);
            relayItem.titleSize = 14;
            relayItem.titleColor = 0xFFFFFFFF;
            relayItem.title = "转发";
            relayItem.setIcon(R.drawable.icon_swipe_replay_notice);
            // The relay item is added before the cancel item, so a menu with both holds relay
            // first.
            relayItem.id = R.id.swipe_notice_relay;
            menu.addMenuItem(relayItem);
        }
        // 取消收藏通知
        SwipeMenuItem cancelItem = new SwipeMenuItem(fragment.activity);
        cancelItem.setBackground(R.drawable.swipe_cancel_collect_item_bg);
        cancelItem.width = DensityUtils.dpToPx(fragment.activity, 80);
        cancelItem.titleSize = 14;
        cancelItem.titleColor = 0xFFFFFFFF;
        cancelItem.title = "取消收藏";
        cancelItem.setIcon(R.drawable.icon_swipe_cancel_collect_notice);
        cancelItem.id = R.id.swipe_cancel_collect;
        menu.addMenuItem(cancelItem);
    }
}
