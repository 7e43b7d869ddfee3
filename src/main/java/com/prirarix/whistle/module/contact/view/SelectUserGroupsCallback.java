package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;

/**
 * Loads the top level of SelectUserActivity once the user's custom groups, its first rows, have
 * been fetched (or failed to be).
 */
final class SelectUserGroupsCallback extends ResponseCallback {
    final SelectUserActivity activity;

    SelectUserGroupsCallback(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(HttpTask task) {
        activity.loadLevel("-1");
    }
}
