/*
 * Throttled click handler for the app-unavailable dialog shown after a detail load. It finishes
 * the detail activity reached through the DetailCallback's fragment.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class DetailFinishListener extends ThrottledClickListener {
	final DetailCallback callback;

	DetailFinishListener(DetailCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onThrottledClick(View view) {
		callback.fragment.activity.finish();
	}
}
