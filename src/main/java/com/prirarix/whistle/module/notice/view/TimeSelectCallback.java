/*
 * Writes the time string picked in TimeSelector into the activity's timeText; cancelling leaves it
 * unchanged.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.timeselector.TimeSelector;

final class TimeSelectCallback implements TimeSelector.TimeSelectListener {
	final NoticePublishActivity activity;

	TimeSelectCallback(NoticePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeSelected(String time) {
		activity.timeText.setText(time);
	}

	@Override
	public final void onCancel() {}
}
