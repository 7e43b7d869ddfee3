/*
 * Handles the two links on the verify-code step by view id, throttled by passing 500 to the base
 * class. The no-code link opens feedback; the retry link asks the fragment to resend the code.
 * Clicks from other ids do nothing.
 */
package com.prirarix.whistle.module.setting.view;

import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.feedback.FeedbackHelper;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class VerifyCodeClickListener extends ThrottledClickListener {
  final GetBackPasswordStepFragment fragment;

  VerifyCodeClickListener(GetBackPasswordStepFragment getBackPasswordStepFragment) {
    super(500);
    this.fragment = getBackPasswordStepFragment;
  }

  @Override
  public final void onThrottledClick(View view) {
    int id = view.getId();
    if (id == R.id.tv_no_receive_verify_code) {
      FeedbackHelper feedbackHelper = this.fragment.application.feedbackHelper;
      FeedbackHelper.openFeedback(this.fragment.context);
    } else if (id == R.id.tv_retry_btn) {
      String phone;
      // Fall back to the phone bound to the account when none was entered
      if (TextUtils.isEmpty(this.fragment.activity.stepArg)) {
        phone = this.fragment.activity.user.getVerify_phone();
      } else {
        phone = this.fragment.activity.stepArg;
      }
      // The flag is true exactly when the fallback phone from the user was chosen above, so
      // resendVerifyCode learns which source the phone came from.
      boolean isEmpty = TextUtils.isEmpty(this.fragment.activity.stepArg);
      // stuNum and user are set by StudentNumberRequestCallback on success, so this path needs the
      // student-number step to have succeeded first.
      this.fragment.resendVerifyCode(this.fragment.activity.stuNum, phone, isEmpty);
    }
  }
}
