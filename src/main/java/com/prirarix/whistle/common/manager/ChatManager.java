package com.prirarix.whistle.common.manager;

import android.text.TextUtils;

import com.prirarix.whistle.common.cache.CacheUtils;

/**
 * Chat-side state of the signed-in user: the receivers of the notices sent last, offered as
 * recent contacts when publishing. Signing in with chat the first time drops the old list.
 */
public final class ChatManager {

    String recentContacts;

    /** Loads the state of the user who just signed in. */
    public void reload() {
        recentContacts = CacheUtils.getString("last_send_line_list", null);
    }

    public boolean isRecentContactsEnabled() {
        reload();
        return !TextUtils.isEmpty(recentContacts);
    }
}
