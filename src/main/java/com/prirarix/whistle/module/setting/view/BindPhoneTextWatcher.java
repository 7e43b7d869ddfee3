/*
 * Keeps the phone step's commit button enabled only while the phone field has non-blank text and
 * the password field is non-empty. The password is not trimmed, so spaces alone count as input.
 */
package com.prirarix.whistle.module.setting.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class BindPhoneTextWatcher implements TextWatcher {
	final BindPhoneFragment fragment;

	BindPhoneTextWatcher(BindPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		fragment.commitButton.setEnabled(!TextUtils.isEmpty(fragment.phoneEdit.getText().toString().trim())
				&& !TextUtils.isEmpty(fragment.codeEdit.getText().toString()));
	}
}
