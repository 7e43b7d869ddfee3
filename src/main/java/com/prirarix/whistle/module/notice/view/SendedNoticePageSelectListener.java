/*
 * Keeps the pager in step with the tab strip: the selected tab index becomes the ViewPager page of
 * that index, with smoothScroll false so it jumps without animation.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.SingleSelectLayout;

final class SendedNoticePageSelectListener implements SingleSelectLayout.OnTabSelectedListener {
    final SendedNoticeDetailActivity activity;

    SendedNoticePageSelectListener(SendedNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(int index, int oldIndex) {
        activity.viewPager.setCurrentItem(index, false);
    }
}
