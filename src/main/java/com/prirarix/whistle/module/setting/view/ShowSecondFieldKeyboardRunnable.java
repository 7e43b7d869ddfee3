/*
 * Raises the soft keyboard for the fragment's second input, using the fragment's activity; because
 * it is a Runnable, it can be posted to run later.
 */
package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class ShowSecondFieldKeyboardRunnable implements Runnable {
  final GetBackPasswordStepFragment fragment;

  ShowSecondFieldKeyboardRunnable(GetBackPasswordStepFragment getBackPasswordStepFragment) {
    this.fragment = getBackPasswordStepFragment;
  }

  @Override
  public final void run() {
    WhistleUtils.showSoftInput(this.fragment.activity, this.fragment.inputTwo);
  }
}
