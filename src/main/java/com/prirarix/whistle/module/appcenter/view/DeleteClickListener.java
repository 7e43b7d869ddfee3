/*
 * Removes one app from AppManageActivity's list when its delete button is clicked and records the
 * app's id in deletedAppIds. The value 500 is passed on to ThrottledClickListener.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class DeleteClickListener  extends ThrottledClickListener {
	final ManageAdapter adapter;
	final AppBean bean;
	DeleteClickListener(ManageAdapter adapter, AppBean bean) {
		super(500);
		this.adapter = adapter;
		this.bean = bean;
	}
	@Override
	public final void onThrottledClick(View view) {
		// The app is looked up by id in the current list rather than removing bean directly, so a
		// second click after removal finds nothing and changes nothing.
		AppBean appBean = AppManageActivity.findApp(adapter.activity.apps, bean.getApp_id());
		if (appBean != null) {
			adapter.activity.apps.remove(appBean);
			// Refreshes the inner adapter after the list change so the removed row disappears.
			adapter.activity.wrapperAdapter.innerAdapter.notifyDataSetChanged();
			adapter.activity.deletedAppIds.add(appBean.getApp_id());
		}
	}
}
