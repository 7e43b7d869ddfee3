/*
 * On a throttled click (500 passed to the base class), finishes the whole recovery activity that
 * hosts the fragment, not only the current step.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class FinishClickListener extends ThrottledClickListener {
  final GetBackPasswordStepFragment fragment;

  FinishClickListener(GetBackPasswordStepFragment getBackPasswordStepFragment) {
    super(500);
    this.fragment = getBackPasswordStepFragment;
  }

  @Override
  public final void onThrottledClick(View view) {
    this.fragment.activity.finish();
  }
}
