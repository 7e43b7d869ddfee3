package com.prirarix.whistle.module.notice.view;

import android.view.View;

/**
 * Confirms closing the time and location panel: it folds up, its button is unselected and the
 * time and location are no longer sent.
 */
final class ClearFormClickListener implements View.OnClickListener {
	final NoticePublishActivity activity;

	ClearFormClickListener(NoticePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		NoticePublishActivity.toggleTimePanel(activity, activity.timeLocationPanel);
		NoticePublishActivity.setViewSelected(activity.setTimeButton, false);
		NoticePublishActivity.resetTimeEnabled(activity);
	}
}
