/*
 * Receives the two broadcasts AppIntroFragment registers for and updates that fragment. A
 * new-message broadcast for the same app id reveals the recent-message panel. A popularity
 * broadcast replaces the fragment's AppBean and refreshes the popularity text.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.NoticeBean;

/**
 * 应用消息广播接收器
 */
final class MessageReceiver extends BroadcastReceiver {
	final AppIntroFragment fragment;

	MessageReceiver(AppIntroFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.prirarix.whistle.app_message_received_new".equals(action)) {
			NoticeBean serializableExtra = (NoticeBean) intent.getSerializableExtra("data");
			// Compares against the fragment's appId, which comes from the intent. Notices for
			// other apps change nothing.
			if (fragment.appId.equals(serializableExtra.getApp_id())) {
				fragment.recentMsgPanel.setVisibility(View.VISIBLE);
			}
		} else if ("com.prirarix.whistle.action_service_hot_changed".equals(action)) {
			AppBean serializableExtra = (AppBean) intent.getSerializableExtra("data");
			// A popularity broadcast without a bean is ignored and leaves the fragment's data as
			// it was.
			if (serializableExtra != null) {
				// Replaces the whole bean, so later subscribe handling and open-event reports read
				// this copy.
				fragment.appBean = serializableExtra;
				fragment.popularityView.setText(fragment.appBean.getAppPopularity());
			}
		}

	}
}
