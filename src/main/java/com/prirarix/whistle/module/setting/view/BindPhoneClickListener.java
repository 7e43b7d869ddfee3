/*
 * Holds one bind-phone activity and calls its handleBack on each click; the clicked view is never
 * read.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

/**
 * Forwards every click to handleBack, with no throttling.
 */
final class BindPhoneClickListener implements View.OnClickListener {
  final BindPhoneActivity activity;

  BindPhoneClickListener(BindPhoneActivity bindPhoneActivity) {
    this.activity = bindPhoneActivity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.handleBack();
  }
}
