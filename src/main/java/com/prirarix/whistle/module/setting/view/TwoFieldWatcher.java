/*
 * Enables the commit button only while inputTwo and inputThree both hold text, checking again
 * after every edit; inputOne is not consulted.
 */
package com.prirarix.whistle.module.setting.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class TwoFieldWatcher implements TextWatcher {
  final GetBackPasswordStepFragment fragment;

  TwoFieldWatcher(GetBackPasswordStepFragment getBackPasswordStepFragment) {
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
    // inputOne may be empty here: text in the second and third fields alone enables the button.
    this.fragment.commitButton.setEnabled((TextUtils.isEmpty(this.fragment.inputTwo.getText().toString()) || TextUtils.isEmpty(this.fragment.inputThree.getText().toString())) ? false : true);
  }
}
