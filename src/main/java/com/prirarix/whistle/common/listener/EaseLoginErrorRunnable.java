/*
 * Runs on the main handler after the auto-login chat login fails. For USER_NOT_FOUND it shows one
 * not-registered hint dialog; for any other code it posts a connect-failed toast.
 */
package com.prirarix.whistle.common.listener;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.EMError;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class EaseLoginErrorRunnable implements Runnable {

	/** The listener. */
	final EaseLoginListener listener;
	
	/** The error code. */
	final int errorCode;
	
	EaseLoginErrorRunnable(EaseLoginListener listener, int errorCode) {
		this.listener = listener;
		this.errorCode = errorCode;
	}
	
	@Override
	public final void run() {
		if (errorCode == EMError.USER_NOT_FOUND) {
            // A new dialog is shown only when no shared dialog exists or the previous one is no
            // longer showing.
            if (AutoLoginClickListener.hintDialog == null || !AutoLoginClickListener.hintDialog.isShowing()) {
            	Context context = listener.view.getContext();
            	// The dialog needs a live Activity context; for any other context, or a finishing
            	// activity, the shared reference is cleared instead.
            	if (context instanceof Activity && !((Activity) context).isFinishing()) {
                	AutoLoginClickListener.hintDialog = WhistleUtils.showSingleButtonDialog(context, R.string.hint, R.string.hint_account_not_regist, R.string.ok, true, new EmptyClickListener(listener.owner));
            	} else {
            		AutoLoginClickListener.hintDialog = null;
            	}
            }
        } else {
        	WhistleApplication.getInstance().mainHandler.post(new ConnectFailedRunnable(listener.owner, listener.view.getContext()));
        }
	}
}
