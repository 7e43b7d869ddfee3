/*
 * Opens the feedback screen with the step fragment's context when the contact-service control is
 * tapped, throttled by passing 500 to ThrottledClickListener.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.feedback.FeedbackHelper;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class ContactServiceClickListener extends ThrottledClickListener {
  final GetBackPasswordStepFragment fragment;

  ContactServiceClickListener(GetBackPasswordStepFragment getBackPasswordStepFragment) {
    super(500);
    this.fragment = getBackPasswordStepFragment;
  }

  @Override
  public final void onThrottledClick(View view) {
    FeedbackHelper feedbackHelper = this.fragment.application.feedbackHelper;
    FeedbackHelper.openFeedback(this.fragment.context);
  }
}
