package com.prirarix.whistle.common.widget;

import android.support.v4.view.ViewPager;

/** Keeps a SingleSelectLayout's selection on the page its pager shows. */
final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final SingleSelectLayout layout;

    TabPageChangeListener(SingleSelectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int position) {
        if (position != layout.selectedIndex) {
            layout.select(position, false);
        }
    }
}
