package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.widget.SingleSelectLayout;

/**
 * The order tabs: the first shows the list by popularity, the second the list by time.
 */
final class OrderSelectListener implements SingleSelectLayout.OnTabSelectedListener {
    final AppCenterFragment fragment;

    OrderSelectListener(AppCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(int position, int previousPosition) {
        boolean byPopularity = position == 0;
        fragment.orderPopButton.setText(byPopularity ? "热度" : "时间");
        AppCenterFragment.showListFragment(fragment, byPopularity ? fragment.popularityFragment : fragment.timeFragment);
    }
}
