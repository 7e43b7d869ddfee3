/*
 * Posted when the network is down, it resets the subscribe switch to the bean's stored
 * subscription state.
 */
package com.prirarix.whistle.module.appcenter.view;

final class SwitchRevertRunnable implements Runnable {
	final SubscribeCheckListener listener;

	SwitchRevertRunnable(SubscribeCheckListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.fragment.subscribeSwitch.setChecked(listener.fragment.appBean.isSubscribe());
	}
}
