/*
 * Handles the server reply to the bind-phone request that BindPhoneFragment.bindPhone sends. Every
 * reply hides the fragment's loading state and logs the status. On success it starts a 120 s
 * window on the shared application object. It then either moves on to the code step, caching the
 * phone and a digest of the password, or restarts the countdown on a resend. Failures map known
 * status codes to toasts or dialogs, and any other status shows the server's message.
 */
package com.prirarix.whistle.module.setting.view;

import android.os.Handler;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.BindPhoneTimeoutTask;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.CommonUtils;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.widget.ToastUtils2;

 final class BindPhoneCallback extends LoadingResponseCallback {
	final BindPhoneFragment fragment;
	/**
	 * True for a request from the phone-and-password step, false for a resend from the code step
	 * through ResendClickListener.
	 */
	final boolean isFirstBind;
	final String password;
	final String phoneNumber;

	BindPhoneCallback(BindPhoneFragment fragment, boolean isFirstBind, String password, String phoneNumber) {
		this.fragment = fragment;
		this.isFirstBind = isFirstBind;
		this.password = password;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final void onResponse(HttpTask task) {
		super.onResponse(task);
		fragment.hideLoading();
		DataObject dataObject = (DataObject) task.data;
		AppLogger.info("BindPhoneNumber", "  bindPhoneNumber  errorCode: " + dataObject.getStatus() + "  errorMsg: "
				+ dataObject.getMsg());
	}

	@Override
	public final void onSuccess(HttpTask task) {
		WhistleApplication application = fragment.application;
		// CommitClickListener reads this flag; while it is false, committing the same phone and
		// password skips the request.
		application.canResendBindPhoneCode = false;
		if (application.bindPhoneCodeHandler == null) {
			application.bindPhoneCodeHandler = new Handler();
		}
		// Drops any earlier pending timeout, so a second success within the window restarts the
		// 120000 ms (120 s) delay instead of leaving two tasks queued.
		application.bindPhoneCodeHandler.removeCallbacksAndMessages(null);
		application.bindPhoneCodeHandler.postDelayed(new BindPhoneTimeoutTask(application), 120000L);
		if (isFirstBind) {
			fragment.activity.passwordArg = password;
			fragment.backToPhoneStep();
			// CommitClickListener compares a later attempt with these cached values: the same
			// number with a matching digest inside the window moves on without a new request.
			CacheUtils.putString("key_virgin", CommonUtils.md5(password));
			CacheUtils.putString("key_bind_phone", phoneNumber);
		} else {
			fragment.new VerifyCountDownTimer().start();
		}
	}

	@Override
	public final void onFailure(HttpTask task) {
		DataObject dataObject = (DataObject) task.data;
		switch (dataObject.getStatus()) {
			case 80016:
				ToastUtils2.show(fragment.activity, R.string.this_phone_number_is_bond);
				break;
			case 80010:
			case 80003:
				WhistleUtils.showCenterDialog(fragment.activity, R.string.hint, R.string.verify_code_request_counts_to_many,
						R.string.try_again_another_day, R.string.question_feedback, false,
						new CloseActivityClickListener(fragment), new ContactSupportDialogClickListener(fragment));
				break;
			case 80005:
				WhistleUtils.showCenterDialog(fragment.activity, R.string.hint, R.string.verify_code_input_counts_to_many,
						R.string.try_again_another_day, R.string.question_feedback, false,
						new CloseActivityClickListener(fragment), new ContactSupportDialogClickListener(fragment));
				break;
			case 80011:
				// The count lives on the fragment, so it grows across attempts: starting at 0, the
				// tenth rejection makes it 10, which passes the > 9 check and shows the dialog
				// instead of the toast.
				fragment.passwordErrorCount = 1 + fragment.passwordErrorCount;
				if (fragment.passwordErrorCount > 9) {
					WhistleUtils.showSingleButtonDialog(fragment.activity, R.string.hint, R.string.password_input_error_counts_to_many,
							R.string.ok_ok, false, null);
					return;
				}
				ToastUtils2.show(fragment.activity, R.string.password_is_error);
				return;
			default:
				ToastUtils2.show(dataObject.getMsg());
				break;
		}
	}
}
