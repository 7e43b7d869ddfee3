/*
 * On a throttled click, shows a loading dialog and asks the application to log out. The dialog
 * goes to ClearCacheCallback, which dismisses it whether the logout succeeds or fails.
 */
package com.prirarix.whistle.module.setting.view;

import android.app.Dialog;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class ClearCacheClickListener extends ThrottledClickListener {
	final EggshellActivity activity;

    ClearCacheClickListener(EggshellActivity activity) {
		super(500);
		this.activity = activity;
	}

	@Override
	public final void onThrottledClick(View v) {
		Dialog dialog = WhistleUtils.showLoadingDialog(activity, "", false);
		dialog.show();
        activity.application.logout(activity, new ClearCacheCallback(this, dialog));
	}
}
