package com.prirarix.whistle.common.manager;

import android.text.TextUtils;

import com.prirarix.whistle.common.cache.CacheUtils;

/**
 * Chat-side state of the signed-in user: the receivers of the notices sent last, offered as
 * recent contacts when publishing. Signing in with chat the first time drops the old list.
 */
public final class ChatManager {

    /** A user signed in: nothing to load, as the recent contacts are read when asked for. */
    public void reload() {
    }

    public boolean isRecentContactsEnabled() {
        return !TextUtils.isEmpty(CacheUtils.getString("last_send_line_list", null));
    }
}
