/*
 * Runnable posted on the main handler by EaseLoginErrorRunnable for chat login errors other than
 * user-not-found; it shows a toast asking the user to retry.
 */
package com.prirarix.whistle.common.listener;

import android.content.Context;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class ConnectFailedRunnable implements Runnable {

	/** The owner. */
	final AutoLoginClickListener owner;
	
	/** The context. */
	final Context context;
	
	ConnectFailedRunnable(AutoLoginClickListener owner, Context context) {
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public final void run() {
		ToastUtils2.show(context, R.string.connect_server_failed_please_retry);
	}
}
