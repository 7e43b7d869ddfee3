/*
 * After a successful request, reads the user from the login result and fills the user card in the
 * given dialog and view.
 */
package com.prirarix.whistle.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

final class UserLoginCallback extends LoadingResponseCallback {
		final Context context;
		final AlertDialog dialog;
		final View view;
		final UserBean user;
		
		UserLoginCallback(Context context, AlertDialog dialog, View view, UserBean user) {
			super();
			this.context = context;
			this.dialog = dialog;
			this.view = view;
			this.user = user;
		}
		
	    @Override
	    public final void onSuccess(HttpTask task) {
	        // task.data must be a DataObject holding a UserLoginResult, or the casts throw
	        // ClassCastException.
	        DataObject dataObject = (DataObject) task.data;
	        UserLoginResult loginResultBean = (UserLoginResult) dataObject.getData();
	        UserBean myInfo = loginResultBean.getMy_info();
	        if (myInfo != null) {
	            // A null my_info leaves the card as it is; the last argument is true when the
	            // shown user is not self.
	            WhistleUtils.fillUserCard(context, myInfo, dialog, view, !user.isSelf());
	        }
	    }
	}
