/*
 * Routes the throttled next-step click by the fragment's current step value.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class NextStepClickListener extends ThrottledClickListener {
  final GetBackPasswordStepFragment fragment;

  NextStepClickListener(GetBackPasswordStepFragment getBackPasswordStepFragment) {
    super(500);
    this.fragment = getBackPasswordStepFragment;
  }

  @Override
  public final void onThrottledClick(View view) {
    // Step 1 checks the student number, step 2 the user info and step 3 the verify code with the
    // new password; any other step value makes the click do nothing.
    if (this.fragment.step == 1) {
      this.fragment.checkStudentNumber();
    } else if (this.fragment.step == 2) {
      this.fragment.checkUserInfo();
    } else if (this.fragment.step == 3) {
      this.fragment.checkVerifyCodeAndSavePassword();
    }
  }
}
