/*
 * Opens user selection for the notice through a throttled click and disables the send button while
 * the selection screen is open.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.contact.view.SelectUserActivity;

final class SelectUserClickListener extends ThrottledClickListener {
	final NoticePublishActivity activity;

	SelectUserClickListener(NoticePublishActivity activity) {
		super(1000);
		this.activity = activity;
	}

	@Override
	public final void onThrottledClick(View v) {
		// The send button's state is recorded before disabling; onActivityResult restores it.
		activity.sendEnabled = activity.sendButton.isEnabled();
		activity.sendButton.setEnabled(false);
		Intent intent = new Intent(activity.context, SelectUserActivity.class);
		intent.putExtra("JUMP_TO_SELECT_USER", 4);
		// Request code 124 identifies this result when it returns to the activity's
		// onActivityResult.
		activity.startActivityForResult(intent, 124);
	}
}
