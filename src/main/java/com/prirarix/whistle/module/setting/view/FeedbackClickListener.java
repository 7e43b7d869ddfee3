/*
 * Serves as the feedback button of the account-forbidden dialog that CardNumberRequestCallback
 * shows. It reaches the fragment through that callback and opens feedback with its context,
 * throttled by passing 500 to the base.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.feedback.FeedbackHelper;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class FeedbackClickListener extends ThrottledClickListener {
  final CardNumberRequestCallback callback;

  FeedbackClickListener(CardNumberRequestCallback cardNumberRequestCallback) {
    super(500);
    this.callback = cardNumberRequestCallback;
  }

  @Override
  public final void onThrottledClick(View view) {
    FeedbackHelper feedbackHelper = this.callback.fragment.application.feedbackHelper;
    FeedbackHelper.openFeedback(this.callback.fragment.context);
  }
}
