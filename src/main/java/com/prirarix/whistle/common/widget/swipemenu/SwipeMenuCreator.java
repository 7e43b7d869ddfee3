package com.prirarix.whistle.common.widget.swipemenu;

/** Fills the menu that a row of a SwipeMenuListView shows when swiped to the left. */
public interface SwipeMenuCreator {
    void createMenu(SwipeMenu menu);
}
