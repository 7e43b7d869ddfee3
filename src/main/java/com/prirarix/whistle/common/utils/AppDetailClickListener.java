/*
 * Opens the app detail screen for one AppBean when its view is clicked, passing the app's id, name
 * and new flag as extras, then reports event "004" with that app's parameters. Throttling is left
 * to ThrottledClickListener, which is given 1000.
 */
package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.appcenter.view.AppDetailActivity;

/**
 * 应用详情页的点击的Listener
 */
final class AppDetailClickListener extends ThrottledClickListener {
		final Context context;
		final AppBean app;
		
		AppDetailClickListener(Context context, AppBean appBean) {
			super(1000);
			this.context = context;
			app = appBean;
		}
		
	    @Override
	    public final void onThrottledClick(View view) {
	        // No new-task flag is added, so context should be an Activity for startActivity to
	        // work.
	        Intent intent = new Intent(context, AppDetailActivity.class);
	        intent.putExtra("app_id", app.getApp_id());
	        intent.putExtra("app_name", app.getApp_name());
			intent.putExtra("app_is_new", app.isNewApp());
	        context.startActivity(intent);
	        
	        EventReporter.countEventWithParams(context, "004", EventReporter.appParams(app));
	    }
	}
