package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

/**
 * Lists the group's members again once the new ones were added on the server.
 */
final class GroupMembersAddCallback extends LoadingResponseCallback {
    final NoticeGroupListActivity activity;

    GroupMembersAddCallback(NoticeGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        activity.loadData();
    }
}
