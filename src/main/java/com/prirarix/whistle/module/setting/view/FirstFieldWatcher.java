/*
 * Keeps the commit button in step with the first input: after each edit it is enabled only while
 * inputOne holds text. The other two callbacks do nothing.
 */
package com.prirarix.whistle.module.setting.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class FirstFieldWatcher implements TextWatcher {
  final GetBackPasswordStepFragment fragment;

  FirstFieldWatcher(GetBackPasswordStepFragment getBackPasswordStepFragment) {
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
    // The field is read again instead of the editable argument, so the result is the same
    // whichever field fires; clearing it to empty disables the button.
    this.fragment.commitButton.setEnabled(!TextUtils.isEmpty(this.fragment.inputOne.getText().toString()));
  }
}
