/*
 * Opens the profile editing screen on click and then closes the dialog if one was given.
 */
package com.prirarix.whistle.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.module.myinfo.view.UserInfoEditActivity;

final class UserInfoEditClickListener implements View.OnClickListener {
		final Context context;
		final AlertDialog dialog;
		
		UserInfoEditClickListener(Context context, AlertDialog dialog) {
			super();
			this.context = context;
			this.dialog = dialog;
		}
		
	    @Override
	    public final void onClick(View view) {
	        // No new-task flag is set, so context should be an Activity; the screen starts before
	        // the dismiss.
	        context.startActivity(new Intent(context, UserInfoEditActivity.class));
	        if (dialog != null) {
				dialog.dismiss();
			}
	    }
	}
