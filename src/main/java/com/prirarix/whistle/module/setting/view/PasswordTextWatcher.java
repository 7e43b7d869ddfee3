/*
 * After each edit of a watched field, asks ChangePasswordActivity to recompute its submit state.
 * The before and during callbacks do nothing, so the check sees the finished text.
 */
package com.prirarix.whistle.module.setting.view;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher {
    final ChangePasswordActivity activity;

    PasswordTextWatcher(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.updateSubmitState();
    }
}
