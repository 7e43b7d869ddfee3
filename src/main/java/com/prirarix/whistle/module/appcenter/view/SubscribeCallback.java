/*
 * Handles the reply to a subscription change sent by SubscribeCheckListener. On success it flips
 * the bean's subscription flag. On failure it shows either the unavailable dialog or the base
 * failure handling, then puts the switch back to the bean's state.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class SubscribeCallback extends LoadingResponseCallback {
	final SubscribeCheckListener listener;

	SubscribeCallback(SubscribeCheckListener listener, WhistleLoadingView view) {
		super(view);
		this.listener = listener;
	}

	@Override
	public final void onSuccess(HttpTask task) {
		// Flips the stored state rather than reading it from the reply. This matches the request,
		// which asked for the opposite of isSubscribe.
		boolean subscribed = !listener.fragment.appBean.isSubscribe();
		listener.fragment.appBean.setIssubscription(Boolean.valueOf(subscribed));
		super.onSuccess(task);
	}

	@Override
	public final void onFailure(HttpTask task) {
		loadingOnly = true;
		listener.fragment.hideLoading();
		DataObject dataObject = (DataObject) task.data;
		if (dataObject.getStatus() == 60082) {
			DensityUtils2.showAppUnavailableDialog(listener.fragment.activity, true, listener.fragment.appBean.getApp_id(),
					new SubscribeFinishListener(this));
		} else {
			super.onFailure(task);
		}
		// Set first so the setChecked below is not sent back to the server as a new toggle.
		listener.fragment.ignoreCheckedChange = true;
		// Success never ran, so isSubscribe still holds the old state and the switch returns to
		// it.
		listener.fragment.subscribeSwitch.setChecked(listener.fragment.appBean.isSubscribe());
	}
}
