/*
 * Raises the soft keyboard for the fragment's first input, using the fragment's activity; because
 * it is a Runnable, it can be posted to run later.
 */
package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class ShowFirstFieldKeyboardRunnable implements Runnable {
  final GetBackPasswordStepFragment fragment;

  ShowFirstFieldKeyboardRunnable(GetBackPasswordStepFragment getBackPasswordStepFragment) {
    this.fragment = getBackPasswordStepFragment;
  }

  @Override
  public final void run() {
    WhistleUtils.showSoftInput(this.fragment.activity, this.fragment.inputOne);
  }
}
