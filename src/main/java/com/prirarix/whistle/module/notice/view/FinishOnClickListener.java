/*
 * Finishes the publishing activity, reached through the authority callback and its send listener,
 * when the dialog button is clicked.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
	final SendAuthorityCallback dialog;

	FinishOnClickListener(SendAuthorityCallback dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.sendListener.activity.finish();
	}
}
