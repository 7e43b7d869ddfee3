/*
 * Runs after the auto-login chat login succeeds: it calls the owner's onReadyToLogin, then
 * broadcasts the ease-login-succeeded action.
 */
package com.prirarix.whistle.common.listener;

import com.prirarix.whistle.common.utils.BroadcastUtils;

final class EaseLoginSucceededRunnable implements Runnable {

	/** The listener. */
	final EaseLoginListener listener;
	
	EaseLoginSucceededRunnable(EaseLoginListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
  		listener.owner.onReadyToLogin();
      BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_ease_login_succeed");
	}
}
