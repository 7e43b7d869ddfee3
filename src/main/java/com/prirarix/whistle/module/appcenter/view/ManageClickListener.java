/*
 * Throttled click handler that saves the management list's current order through
 * AppManageActivity.saveSort.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class ManageClickListener extends ThrottledClickListener {
	final AppManageActivity activity;
	ManageClickListener(AppManageActivity activity) {
		super(500);
		this.activity = activity;
	}
	@Override
	public final void onThrottledClick(View view) {
		AppManageActivity.saveSort(activity);
	}
}
