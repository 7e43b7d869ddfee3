package com.prirarix.whistle.common.widget.swipemenu;

import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {
    final SwipeMenuLayout row;
    final SwipeMenuItem item;

    MenuItemClickListener(SwipeMenuLayout row, SwipeMenuItem item) {
        this.row = row;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The menu stays open only when the listener returns true.
        SwipeMenuListView listView = row.listView;
        if (listView.menuItemClickListener == null
                || !listView.menuItemClickListener.onMenuItemClick(row.position, item)) {
            listView.closeMenu();
        }
    }
}
