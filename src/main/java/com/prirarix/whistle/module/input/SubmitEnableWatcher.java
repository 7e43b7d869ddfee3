/*
 * Re-evaluates the submit button after every edit: it is enabled when the text is non-empty or
 * commitCheckType is 0, the same rule onCreate applies at start. The before and during callbacks
 * do nothing.
 */
package com.prirarix.whistle.module.input;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class SubmitEnableWatcher implements TextWatcher {
	final ContentInputActivity activity;

	SubmitEnableWatcher(ContentInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start,
			int before, int count) {

	}

	@Override
	public final void afterTextChanged(Editable editable) {
		activity.rightActionView.setEnabled(!TextUtils.isEmpty(activity.editText.getText().toString()) || (activity.commitCheckType == 0));
	}
}
