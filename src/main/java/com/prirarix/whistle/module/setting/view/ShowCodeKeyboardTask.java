/*
 * The code step posts this with a 100 ms delay; when it runs, it opens the soft keyboard on the
 * code field.
 */
package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class ShowCodeKeyboardTask implements Runnable {
	final BindPhoneFragment fragment;

	ShowCodeKeyboardTask(BindPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		WhistleUtils.showSoftInput(fragment.activity, fragment.codeEdit);
	}
}
