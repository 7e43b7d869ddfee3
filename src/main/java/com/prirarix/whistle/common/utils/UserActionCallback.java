/*
 * When AutoLoginClickListener reports it is ready, opens a chat with the user's jid, name and sex,
 * then closes the dialog if one was given.
 */
package com.prirarix.whistle.common.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.listener.AutoLoginClickListener;

final class UserActionCallback extends AutoLoginClickListener {
		final Context context;
		final UserBean user;
		final AlertDialog dialog;
		
		UserActionCallback(Context context, UserBean userBean, AlertDialog alertDialog) {
			super();
			this.context = context;
			this.user = userBean;
			this.dialog = alertDialog;
		}
		
	    @Override
	    public final void onReadyToLogin() {
	        // The chat starts before the dismiss; a null dialog is allowed.
	        WhistleUtils.startChat(context, user.getJid(), user.getName(), user.getSex());
	        if (dialog != null) {
				dialog.dismiss();
			}
	    }
	}
