/*
 * Enables the fragment's commit button only while all three inputs hold text, checking again after
 * every edit; the other two callbacks do nothing.
 */
package com.prirarix.whistle.module.setting.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class ThreeFieldWatcher implements TextWatcher {
  final GetBackPasswordStepFragment fragment;

  ThreeFieldWatcher(GetBackPasswordStepFragment getBackPasswordStepFragment) {
    this.fragment = getBackPasswordStepFragment;
  }

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    // An edit to any watched field checks all three. Example: with inputOne and inputTwo filled
    // but inputThree empty, the condition is true and the button is disabled.
    this.fragment.commitButton.setEnabled((TextUtils.isEmpty(this.fragment.inputOne.getText().toString()) || TextUtils.isEmpty(this.fragment.inputTwo.getText().toString()) || TextUtils.isEmpty(this.fragment.inputThree.getText().toString())) ? false : true);
  }
}
