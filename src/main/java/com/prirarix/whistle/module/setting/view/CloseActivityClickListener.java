/*
 * Dialog button used by BindPhoneCallback's limit dialogs; a click finishes the bind-phone
 * activity that hosts the fragment.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

 final class CloseActivityClickListener extends ThrottledClickListener {
	final BindPhoneFragment fragment;

    CloseActivityClickListener(BindPhoneFragment fragment) {
		super(500);
		this.fragment = fragment;
	}

	@Override
	public final void onThrottledClick(View view) {
        fragment.activity.finish();
	}
}
