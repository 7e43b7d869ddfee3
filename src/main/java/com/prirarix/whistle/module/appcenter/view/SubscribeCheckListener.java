/*
 * Reacts to the subscribe switch. A change made by code is consumed through ignoreCheckedChange. A
 * user change reports event "097" or "096". If offline, the switch is reverted; otherwise
 * NativeAppManager is asked to change the subscription, and SubscribeCallback handles the reply.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.widget.CompoundButton;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * 订阅状态切换时调用
 */
final class SubscribeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AppIntroFragment fragment;

	SubscribeCheckListener(AppIntroFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		boolean result = true;
		// One-shot flag: it swallows exactly one change and then clears itself.
		if (fragment.ignoreCheckedChange) {
			fragment.ignoreCheckedChange = false;
		} else {
			if (isChecked) {
				EventReporter.countEventWithParams(fragment.activity, "097",
						EventReporter.appParams(fragment.appBean));
			} else {
				EventReporter.countEventWithParams(fragment.activity, "096",
						EventReporter.appParams(fragment.appBean));
			}
			if (!WhistleUtils.isNetworkAvailable(fragment.activity)) {
				fragment.ignoreCheckedChange = result;
				// The revert is posted to the main handler, and the flag set just before makes the
				// reverted change skip this method.
				fragment.application.mainHandler.post(new SwitchRevertRunnable(this));
			} else {
				fragment.setLoadingState(1);
				NativeAppManager appManager = fragment.appManager;
				AppBean appBean = fragment.appBean;
				// Requests the opposite of the bean's state: a subscribed app asks for false and
				// an unsubscribed one asks for true.
				Boolean subscrbe = !fragment.appBean.isSubscribe() ? result : false;
				appManager.changeSubscription(appBean, subscrbe, new SubscribeCallback(this, fragment.loadingView));
			}
		}
	}
}
