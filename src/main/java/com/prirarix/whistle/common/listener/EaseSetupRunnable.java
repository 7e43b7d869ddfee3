/*
 * Chat setup run on the UI thread after the account login. The first time, while is_ease_used is
 * unset, it removes the cached last_send_line_list. It then marks chat as used, sets the
 * delete-my-send dialog flag, and enables auto-login when the client has logged in before.
 */
package com.prirarix.whistle.common.listener;

import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.manager.ChatManager;

final class EaseSetupRunnable implements Runnable {

	/** The owner. */
	final LoginClickListener owner;
	
	EaseSetupRunnable(LoginClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
        if (!CacheUtils.getBoolean("is_ease_used", false)) {
            ChatManager chatManager = owner.app.chatManager;
            CacheUtils.remove("last_send_line_list");
        }
        CacheUtils.putBoolean("is_ease_used", true);
        CacheUtils.putBoolean("key_show_delete_mySend_dialog", true);

        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().getOptions().setAutoLogin(true);
            CacheUtils.putBoolean("ease_auto_login", true);
        }
    }
}
