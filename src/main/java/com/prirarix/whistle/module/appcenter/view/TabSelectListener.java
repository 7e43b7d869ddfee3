/*
 * Moves the detail screen's ViewPager to the tab chosen in the SingleSelectLayout, jumping
 * straight there because smooth scrolling is off.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.widget.SingleSelectLayout;

final class TabSelectListener implements SingleSelectLayout.OnTabSelectedListener {
	final AppDetailActivity detailActivity;

	TabSelectListener(AppDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public final void onTabSelected(int position, int previousPosition) {
		detailActivity.viewPager.setCurrentItem(position, false);
	}

}
