/*
 * Chat login callback for the auto-login path. Each outcome is handed to the main handler: success
 * as EaseLoginSucceededRunnable, error as EaseLoginErrorRunnable carrying the error code. The
 * follow-up UI work therefore runs on that handler's thread.
 */
package com.prirarix.whistle.common.listener;

import android.view.View;

import com.hyphenate.EMCallBack;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.AppLogger;

final class EaseLoginListener implements EMCallBack {

	/** The owner. */
	final AutoLoginClickListener owner;
	
	/** The view. */
	final View view;
	
	EaseLoginListener(AutoLoginClickListener owner, View view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public final void onSuccess() {
        WhistleApplication.getInstance().mainHandler.post(new EaseLoginSucceededRunnable(this));
    }

	@Override
	public final void onError(final int code, final String message) {
		AppLogger.debug("zzzz", "ease login failed， error code is " + code + ", message is " + message);
        WhistleApplication.getInstance().mainHandler.post(new EaseLoginErrorRunnable(this, code));
    }

	@Override
	public final void onProgress(int progress, String status) {
        
    }
}
