/*
 * Serves as the feedback button of the account-forbidden dialog that StudentNumberRequestCallback
 * shows. It reaches the fragment through that callback and opens feedback with the fragment's
 * context, throttled by passing 500 to the base class.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.feedback.FeedbackHelper;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class ContactServiceFromStudentClickListener extends ThrottledClickListener {
  final StudentNumberRequestCallback callback;

  ContactServiceFromStudentClickListener(StudentNumberRequestCallback studentNumberRequestCallback) {
    super(500);
    this.callback = studentNumberRequestCallback;
  }

  @Override
  public final void onThrottledClick(View view) {
    FeedbackHelper feedbackHelper = this.callback.fragment.application.feedbackHelper;
    FeedbackHelper.openFeedback(this.callback.fragment.context);
  }
}
