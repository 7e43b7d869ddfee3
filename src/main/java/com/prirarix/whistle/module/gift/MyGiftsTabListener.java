/*
 * Switches the gifts pager to the selected tab's position without smooth scrolling, and leaves the
 * tab id unused.
 */
package com.prirarix.whistle.module.gift;

import com.prirarix.whistle.common.widget.SingleSelectLayout;

/**
 * 礼品列表Tab切换的回调
 */
final class MyGiftsTabListener implements SingleSelectLayout.OnTabSelectedListener {
    final MyGiftsActivity activity;

    MyGiftsTabListener(MyGiftsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position, int id) {
        activity.viewPager.setCurrentItem(position, false);
    }
}
