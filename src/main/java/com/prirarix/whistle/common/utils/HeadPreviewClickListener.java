/*
 * Opens the avatar preview for a user on click and counts event "069" only when that user is not
 * the signed-in user.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.module.preview.view.HeadPreviewActivity;

/**
 * 头像点击查看大图的点击事件
 */
final class HeadPreviewClickListener implements View.OnClickListener {
		final Activity activity;
		final UserBean user;
		final Context context;
		
		HeadPreviewClickListener(Activity activity, UserBean userBean, Context context) {
			super();
			this.activity = activity;
			this.user = userBean;
			this.context = context;
		}
		
	    @Override
	    public final void onClick(View view) {
	        Intent intent = new Intent(activity, HeadPreviewActivity.class);
	        intent.putExtra("user_info", user);
	        activity.startActivity(intent);
	        
			WhistleApplication instance = WhistleApplication.getInstance();
			// getCurrentUser and its id must be non-null, since equals is called on that id.
			String id = instance.getCurrentUser().getUser_id();
			boolean equals = id.equals(user.getUser_id());
			if (!equals) {
				// The report uses context while the intent uses activity; both are kept as
				// separate fields.
				EventReporter.countEventWithParams(context, "069", EventReporter.domainParams());
			}
		}
	}
