/*
 * Handles the bind-phone commit button for both steps. On the code step it sends the entered code
 * to m=user&a=checkVerifyCode. On the phone step it checks the number, then either sends a bind
 * request or moves on to the code step without one when the cached phone and password digest match
 * within the resend window. When the current user has no student number, it only writes a debug
 * log.
 */
package com.prirarix.whistle.module.setting.view;

import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.VerifyCodeTypeToken;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.CommonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.util.HashMap;

final class CommitClickListener extends ThrottledClickListener {
	final BindPhoneFragment fragment;

	CommitClickListener(BindPhoneFragment fragment) {
		super(500);
		this.fragment = fragment;
	}

	@Override
	public final void onThrottledClick(View view) {
		String sn = WhistleApplication.getInstance().getCurrentUser().getStudent_number();
		if (!TextUtils.isEmpty(sn)){
			sn = WhistleApplication.getInstance().getCurrentUser().getStudent_number();
			if (!fragment.isFirstStep) {
				String verifyCode = fragment.codeEdit.getText().toString();
				fragment.setLoadingState(1);
				WhistleApi whistleApi = WhistleApi.getDefaultInstance();
				CheckVerifyCodeCallback listener = new CheckVerifyCodeCallback(this);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("student_number", sn);
				params.put("code", verifyCode);
				HttpTask task = new HttpTask(100076,
						"m=user&a=checkVerifyCode", params, listener, new VerifyCodeTypeToken(
								whistleApi).getType(), HttpRequest.HttpMethod.GET);
				HttpTaskPool.execute(task);
				return;
			}
			// On the phone step the second field holds the password, so this value is passed as
			// the password argument of bindPhone.
			String verifyCode = fragment.codeEdit.getText().toString();
			String newPhoneNumber = fragment.phoneEdit.getText().toString();
			String currentPhoneNumber = fragment.application.getCurrentUser().getVerify_phone();
			if (!CommonUtils.isPhoneNumber(newPhoneNumber)) {
				ToastUtils2.show(fragment.activity, R.string.mobile_phone_type_is_error);
				return;
			}
			// Only a user who already has a verified phone is stopped from rebinding that same
			// number.
			if (!TextUtils.isEmpty(currentPhoneNumber)){
				if (newPhoneNumber.equals(currentPhoneNumber)) {
					ToastUtils2.show(fragment.activity, R.string.this_phone_number_is_your_bond);
					return;
				}
			}
			String bindPhone = CacheUtils.getString("key_bind_phone", "");
			String newBindPhone = fragment.phoneEdit.getText().toString();
			String password = CacheUtils.getString("key_virgin", "");
			String virginPassword = CommonUtils.md5(fragment.codeEdit.getText().toString());
			// A cached number that differs from the entered one always triggers a new request,
			// whatever the state of the window.
			if (!TextUtils.isEmpty(bindPhone) && !newBindPhone.equals(bindPhone)) {
				fragment.bindPhone(sn, verifyCode, newPhoneNumber, true);
			} else {
				if (fragment.application.canResendBindPhoneCode){
					fragment.bindPhone(sn, verifyCode, newPhoneNumber, true);
				}else if (TextUtils.isEmpty(password) || virginPassword.equals(password)) {
					// Fills the cache only when it is empty, keeping any number a success already
					// cached.
					if (TextUtils.isEmpty(CacheUtils.getString("key_bind_phone", ""))) {
						CacheUtils.putString("key_bind_phone", newBindPhone);
					}
					fragment.activity.passwordArg = fragment.codeEdit.getText().toString();
					fragment.backToPhoneStep();
					WhistleUtils.showSingleButtonDialog(fragment.activity, R.string.hint, R.string.verify_code_120s_limit_content, R.string.know, false, null);
				} else {
					ToastUtils2.show(fragment.activity, R.string.password_is_error);
				}
			}
		}else{
			AppLogger.debug(fragment.activity.getClass().getName(), "myInfo is null");
		}
	}
}
