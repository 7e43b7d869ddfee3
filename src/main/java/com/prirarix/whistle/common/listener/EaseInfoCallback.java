/*
 * Handles the chat-password response for AutoLoginClickListener. On a non-null OK result, it logs
 * the chat client in with the current user's jid and the returned password, and reports through
 * EaseLoginListener.
 */
package com.prirarix.whistle.common.listener;

import android.view.View;

import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;

final class EaseInfoCallback extends ResponseCallback {

	/** The owner. */
	final AutoLoginClickListener owner;
	
	/** The view. */
	final View view;
	
	EaseInfoCallback(AutoLoginClickListener owner, View view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public final void onResponse(HttpTask task) {
		// A null or failed response ends silently here: no toast is shown and onReadyToLogin is
		// not called.
		if (null != task.data && ((DataObject<String>) task.data).isOk()) {
            String easep = ((DataObject<String>) task.data).getData();
            String jid = WhistleApplication.getInstance().getCurrentUser().getJid();
            EMClient.getInstance().login(jid, easep, new EaseLoginListener(owner, view));
        }
	}
}
