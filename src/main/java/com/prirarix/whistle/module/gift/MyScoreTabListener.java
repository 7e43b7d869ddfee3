/*
 * Moves the score pager to the tapped tab's position without a smooth-scroll animation, and leaves
 * the tab id argument unused.
 */
package com.prirarix.whistle.module.gift;

import com.prirarix.whistle.common.widget.SingleSelectLayout;

/**
 * 积分列表Tab切换的回调
 */
final class MyScoreTabListener implements SingleSelectLayout.OnTabSelectedListener {
    final MyScoreActivity activity;

    MyScoreTabListener(MyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position, int id) {
        activity.viewPager.setCurrentItem(position, false);
    }
}
