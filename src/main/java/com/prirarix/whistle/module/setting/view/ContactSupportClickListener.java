/*
 * Feedback button for CheckVerifyCodeCallback's dialog; it reaches the fragment through the
 * callback's parent listener and opens the application's feedback screen with the fragment's
 * context.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class ContactSupportClickListener extends ThrottledClickListener {
	final CheckVerifyCodeCallback parent;

	ContactSupportClickListener(CheckVerifyCodeCallback parent) {
		super(500);
		this.parent = parent;
	}

	@Override
	public final void onThrottledClick(View view) {
		parent.parent.fragment.application.feedbackHelper.openFeedback(parent.parent.fragment.context);
	}
}
