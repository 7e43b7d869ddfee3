package com.prirarix.whistle.module.notice.view;

import android.view.View;

/**
 * Clears the publish form after dismissing the tip and disabling the guide view.
 */
final class ClearFormClickListener implements View.OnClickListener {
	final NoticePublishActivity activity;

	ClearFormClickListener(NoticePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		NoticePublishActivity.dismissTip(activity, activity.tipView);
		NoticePublishActivity.setViewEnabled(activity.guideView, false);
		NoticePublishActivity.clearForm(activity);
	}
}
