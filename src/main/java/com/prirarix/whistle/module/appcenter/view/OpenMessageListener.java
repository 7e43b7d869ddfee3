/*
 * Opens AppMessageListActivity for the app behind the recent-message button and reports event
 * "098" for it.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.module.appmsg.view.AppMessageListActivity;

final class OpenMessageListener implements View.OnClickListener {
	final AppIntroFragment fragment;
	final AppBean bean;

	OpenMessageListener(AppIntroFragment fragment, AppBean bean) {
		this.fragment = fragment;
		this.bean = bean;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(fragment.activity, AppMessageListActivity.class);
		// Passes the bean captured when the detail loaded, along with a fromAppDetail flag set to
		// true.
		intent.putExtra("app", bean);
		intent.putExtra("fromAppDetail", true);
		// The activity is started from the fragment, and the event is counted after the start
		// call.
		fragment.startActivity(intent);
		EventReporter.countEventWithParams(fragment.activity, "098",
				EventReporter.appParams(bean));
	}
}
