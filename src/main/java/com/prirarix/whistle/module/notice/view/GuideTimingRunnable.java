package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;

/**
 * Shows the timing guide tip anchored to the advanced settings button.
 */
final class GuideTimingRunnable implements Runnable {
	final NoticePublishActivity activity;

	GuideTimingRunnable(NoticePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		NoticePublishActivity.showToolGuidePopup(activity, activity.advanceButton, R.string.notice_publish_tool_guide_timing_time_text);
	}
}
