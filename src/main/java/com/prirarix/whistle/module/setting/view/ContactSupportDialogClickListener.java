/*
 * Feedback button for BindPhoneCallback's limit dialogs; a click opens the application's feedback
 * helper with the fragment's context, as the no-receive link does.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class ContactSupportDialogClickListener extends ThrottledClickListener {
	final BindPhoneFragment fragment;

	ContactSupportDialogClickListener(BindPhoneFragment fragment) {
		super(500);
		this.fragment = fragment;
	}
	@Override
	public final void onThrottledClick(View view) {
		fragment.application.feedbackHelper.openFeedback(fragment.context);
	}
}
