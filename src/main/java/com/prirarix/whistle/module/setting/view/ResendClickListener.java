/*
 * Handles clicks on the code step's no-receive link, which opens feedback, and on its retry
 * button, which requests a new code.
 */
package com.prirarix.whistle.module.setting.view;

import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.AppLogger;

final class ResendClickListener extends ThrottledClickListener {
	final BindPhoneFragment fragment;

	ResendClickListener(BindPhoneFragment fragment) {
		super(500);
		this.fragment = fragment;
	}

	@Override
	public final void onThrottledClick(View view) {
		// The root view also uses this listener; its id matches neither case, so clicks on it do
		// nothing.
		switch (view.getId()) {
			case R.id.tv_no_receive_verify_code:
				fragment.application.feedbackHelper.openFeedback(fragment.context);
				break;
			case R.id.tv_retry_btn:{
				String sn = WhistleApplication.getInstance().getCurrentUser().getStudent_number();
				// Without a student number the resend is skipped and only logged.
				if (!TextUtils.isEmpty(sn)) {
					fragment.studentNumber = WhistleApplication.getInstance().getCurrentUser().getStudent_number();
                    // Resends with the password saved in passwordArg and the cached phone;
                    // firstBind false makes a success restart the countdown instead of changing
                    // step.
                    fragment.bindPhone(fragment.studentNumber, fragment.activity.passwordArg, CacheUtils.getString("key_bind_phone", ""), false);
                }else{
					AppLogger.debug(fragment.activity.getClass().getName(),"myInfo is null");
				}
				break;
			}
		}
	}
}
