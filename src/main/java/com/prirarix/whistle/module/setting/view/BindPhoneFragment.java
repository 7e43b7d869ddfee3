/*
 * Runs one of two steps of phone binding, chosen by the "step_flag" argument: a phone-and-password
 * step and a verification-code step. The first step's commit goes through CommitClickListener to
 * bindPhone, whose BindPhoneCallback replaces this fragment with the activity's code fragment. The
 * code step starts a countdown and lets the user resend or check the code. The step state, the
 * error count and the loaded views are package fields that the listener and callback classes read
 * and write directly.
 */
package com.prirarix.whistle.module.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ObjectDataTypeToken;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.XEditText;

import java.util.HashMap;

/**
 * 绑定手机号
 */
public final class BindPhoneFragment extends BaseFragment {
	private XEditText phoneInput,codeInput;
	EditText phoneEdit,codeEdit;
	TextView commitButton;
	private TextView countDownText,retryButton,noReceiveButton;
	/**
	 * Holds the latest countdown so onDestroyView can cancel it; each new VerifyCountDownTimer
	 * overwrites it.
	 */
	private VerifyCountDownTimer verifyTimer;
	WhistleApplication application;
	BindPhoneActivity activity;
	boolean isFirstStep = true;
	/**
	 * BindPhoneCallback increments this on status 80011; the tenth rejection switches from a toast
	 * to a dialog.
	 */
	int passwordErrorCount = 0;
	String studentNumber = "";
	/**
	 * One ResendClickListener serves the root view, the retry button and the no-receive link,
	 * switching on view id.
	 */
	private ThrottledClickListener clickListener = new ResendClickListener(this),
			commitListener = new CommitClickListener(this);
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = ((BindPhoneActivity) activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_bind_phone, null);
		view.setOnClickListener(clickListener);
		phoneInput = ((XEditText) view.findViewById(R.id.et1));
		codeInput = ((XEditText) view.findViewById(R.id.et2));
		phoneEdit = phoneInput.editText;
		codeEdit = codeInput.editText;
		commitButton = ((TextView) view.findViewById(R.id.tv_commit_btn));
		// Arguments must be set before the view is created; a missing bundle fails on the next
		// line.
		Bundle arguments = getArguments();
		codeEdit.setHint(arguments.getString("et1_hint"));
		commitButton.setText(arguments.getString("confirm_text"));
		isFirstStep = arguments.getBoolean("step_flag");
		application = WhistleApplication.getInstance();
		if (isFirstStep) {
			activity.inVerifyStep = false;
			phoneEdit.setHint(R.string.bind_phone_mobile_phone_hint);
			phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			phoneEdit.setEnabled(true);
			phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			UserBean bean = application.getCurrentUser();
			// Prefills the phone only for a real user who has no verified phone yet but has a cell
			// number on record.
			if (bean != UserBean.getDefaultUser()) {
				String celphone = bean.getCelphone();
				if (TextUtils.isEmpty(bean.getVerify_phone()) && !TextUtils.isEmpty(celphone)) {
					phoneEdit.setText(celphone);
				}
			}
			codeEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			codeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
			phoneEdit.requestFocus();
			// Sets the starting state: enabled only when both fields already hold non-blank text,
			// as with a prefilled phone.
			commitButton.setEnabled(!TextUtils.isEmpty(phoneEdit.getText().toString().trim())
					&& !TextUtils.isEmpty(codeEdit.getText().toString().trim()));
			BindPhoneTextWatcher textWatcher = new BindPhoneTextWatcher(this);
			phoneEdit.addTextChangedListener(textWatcher);
			codeEdit.addTextChangedListener(textWatcher);
			application.mainHandler.postDelayed(new ShowPhoneKeyboardTask(this), 100L);
		} else {
			countDownText = ((TextView) view.findViewById(R.id.tv_time_count_down));
			retryButton = ((TextView) view.findViewById(R.id.tv_retry_btn));
			noReceiveButton = ((TextView) view.findViewById(R.id.tv_no_receive_verify_code));
			noReceiveButton.setVisibility(View.VISIBLE);
			noReceiveButton.setOnClickListener(clickListener);
			// The phone appears as a hint, not as text, taken from the number BindPhoneCallback
			// cached on the first step, and the field is locked.
			phoneEdit.setHint(CacheUtils.getString("key_bind_phone", ""));
			phoneEdit.setEnabled(false);
			phoneInput.clearButton.setVisibility(View.INVISIBLE);
			codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			codeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
			activity.backText.setText("上一步");
			activity.inVerifyStep = true;
			codeEdit.requestFocus();

			commitButton.setEnabled(TextUtils.isEmpty(codeEdit.getText().toString().trim()) ? false : true);
			VerifyCodeTextWatcher codeTextWatcher = new VerifyCodeTextWatcher(this);
			codeEdit.addTextChangedListener(codeTextWatcher);
			application.mainHandler.postDelayed(new ShowCodeKeyboardTask(this), 100L);
			// Entering this step starts the countdown at once, which hides the retry button until
			// it finishes.
			new VerifyCountDownTimer().start();
			retryButton.setOnClickListener(clickListener);
		}
		commitButton.setOnClickListener(commitListener);
		return view;
	}

	@Override
	public void onDestroyView() {
		if (verifyTimer != null) {
			verifyTimer.cancel();
			verifyTimer = null;
		}
		super.onDestroyView();
	}

	/**
	 * Clears the code field, then replaces the container with the activity's verifyCodeFragment
	 * and pushes the change on the back stack, so Back returns to this fragment.
	 */
	final void backToPhoneStep() {
		codeEdit.setText("");
		FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
		transaction.replace(activity.containerId, activity.verifyCodeFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Shows loading through setLoadingState(1) and POSTs the three fields to
	 * m=user&a=bindPhoneNumber. The firstBind value passed to BindPhoneCallback decides whether a
	 * success changes step or restarts the countdown.
	 */
	final void bindPhone(String studentNumber, String password, String phoneNumber, boolean firstBind) {
		setLoadingState(1);
		WhistleApi whistleApi = WhistleApi.getDefaultInstance();
		BindPhoneCallback listener = new BindPhoneCallback(this, firstBind, password, phoneNumber);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("student_number", studentNumber);
		params.put("password", password);
		params.put("verify_phone", phoneNumber);
		HttpTask task = new HttpTask(100077,
				"m=user&a=bindPhoneNumber", params, listener, new ObjectDataTypeToken(whistleApi)
						.getType(), HttpRequest.HttpMethod.POST);
		HttpTaskPool.execute(task);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 222 finishes the activity only on RESULT_OK; other results and codes are
		// ignored.
		case 222:
			if (resultCode == Activity.RESULT_OK) {
				activity.finish();
			}
			break;
		}
	}

	/**
	 * Counts down the resend window on the code step. It swaps the countdown label and the retry
	 * button and re-anchors the code input beside whichever one is visible.
	 */
	final class VerifyCountDownTimer extends CountDownTimer {
		private boolean finished = false;

		public VerifyCountDownTimer() {
			// 120100 ms with 1000 ms ticks: the first tick gives 120100 / 1000 = 120, so the label
			// starts at 120s.
			super(120100L, 1000L);
			verifyTimer = this;
			countDownText.setVisibility(View.VISIBLE);
			retryButton.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity, 48.0F));
			// Rule 0 is RelativeLayout.LEFT_OF, so the 48 dp code input sits left of the countdown
			// text with a 10 dp gap.
			layoutParams.addRule(0, R.id.tv_time_count_down);
			layoutParams.rightMargin = DensityUtils.dip2px(activity, 10.0F);

			codeInput.setLayoutParams(layoutParams);
		}

		@Override
		public final void onTick(long remainMillis) {
			if (!finished) {
				countDownText.setText(String.valueOf(remainMillis / 1000L) + "s");
				// Once a tick reports under 100 ms remaining, later ticks leave the label alone.
				if (remainMillis < 100L)
					finished = true;
			}
		}

		@Override
		public final void onFinish() {
			countDownText.setVisibility(View.GONE);
			retryButton.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity, 48.0F));
			// Re-anchors the input to the left of the retry button, which is now visible.
			layoutParams.addRule(0, R.id.tv_retry_btn);
			layoutParams.rightMargin = DensityUtils.dip2px(activity, 10.0F);
			codeInput.setLayoutParams(layoutParams);
		}
	}
}
