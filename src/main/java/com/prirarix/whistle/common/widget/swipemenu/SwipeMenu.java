package com.prirarix.whistle.common.widget.swipemenu;

import java.util.ArrayList;
import java.util.List;

/** The items of one row's menu, shown left to right in the order they are added. */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
