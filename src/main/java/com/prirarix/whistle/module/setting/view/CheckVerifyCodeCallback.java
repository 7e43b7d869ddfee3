/*
 * Handles the reply to the verification-code check that CommitClickListener sends on the code
 * step. Every reply hides loading and logs the status. A success copies the phone cached under
 * "key_bind_phone" into the current user's verified phone, saves the user and closes the activity.
 * Failures show a toast or a dialog depending on the status.
 */
package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

 final class CheckVerifyCodeCallback extends LoadingResponseCallback {
		final CommitClickListener parent;

		CheckVerifyCodeCallback(CommitClickListener parent) {
			this.parent = parent;
		}

		@Override
		public final void onResponse(HttpTask httpTask) {
			super.onResponse(httpTask);
			parent.fragment.hideLoading();
			DataObject dataObject = (DataObject) httpTask.data;
			AppLogger.info("BindPhoneNumber", " checkVerifyCode  errorCode: " + dataObject.getStatus() + "  errorMsg: "
					+ dataObject.getMsg());
		}

		@Override
		public final void onSuccess(HttpTask httpTask) {
			UserBean user = parent.fragment.application.getCurrentUser();
			// Takes the number from the cache, not the field, because on the code step the phone
			// field is disabled and shows the number only as a hint.
			user.setVerify_phone(CacheUtils.getString("key_bind_phone", ""));
			parent.fragment.application.setCurrentUser(user);
			ToastUtils2.show(parent.fragment.activity, R.string.bind_phone_successfully);
			parent.fragment.activity.finish();
		}

		@Override
		public final void onFailure(HttpTask httpTask) {
			DataObject dataObject = (DataObject) httpTask.data;
			switch (dataObject.getStatus()) {
				case 80009:
				case 80007:
					ToastUtils2.show(parent.fragment.activity, R.string.verify_code_is_error);
					break;
				case 80014:
				case 80005:
					// The dialog's two buttons either finish the activity or open feedback; both
					// reach the fragment through this callback's parent listener.
					WhistleUtils.showCenterDialog(parent.fragment.activity, R.string.hint, R.string.verify_code_input_counts_to_many,
									R.string.try_again_another_day, R.string.question_feedback,
									false, new FinishActivityClickListener(this), new ContactSupportClickListener(this));
					break;
				default:
					ToastUtils2.show(dataObject.getMsg());
					break;
			}
		}
	}
