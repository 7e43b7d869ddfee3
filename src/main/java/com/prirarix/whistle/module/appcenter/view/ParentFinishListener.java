/*
 * Throttled click handler for the app-unavailable dialog shown after a failed comment submit. It
 * finishes the comment activity reached through CommentCallback's listener.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class ParentFinishListener extends ThrottledClickListener {
	final CommentCallback callback;

	ParentFinishListener(CommentCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onThrottledClick(View view) {
		callback.listener.activity.finish();
	}
}
