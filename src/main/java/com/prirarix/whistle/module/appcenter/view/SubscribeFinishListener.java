/*
 * Throttled click handler for the app-unavailable dialog shown after a failed subscription change.
 * It finishes the detail activity through SubscribeCallback's fragment.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class SubscribeFinishListener extends ThrottledClickListener {
	final SubscribeCallback callback;

	SubscribeFinishListener(SubscribeCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onThrottledClick(View view) {
		callback.listener.fragment.activity.finish();
	}
}
