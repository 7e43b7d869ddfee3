/*
 * Finishes an AppDetailActivity when an app-disable broadcast names the app it shows, but only
 * while that activity is not the top activity.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prirarix.whistle.common.utils.CommonUtils;

/** 应用禁用时关闭详情页 */
final class DetailDisableReceiver extends BroadcastReceiver {
	final AppDetailActivity detailActivity;

	DetailDisableReceiver(AppDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.prirarix.whistle.action_receive_app_disable")
				&& !CommonUtils.isTopActivity(detailActivity, AppDetailActivity.class.getName())) {
			String data = intent.getStringExtra("data");
			// A null or empty appId never matches, so a screen without a loaded id stays open.
			if (!TextUtils.isEmpty(detailActivity.appId) && detailActivity.appId.equals(data)) {
				detailActivity.finish();
			}
		}
	}
}
