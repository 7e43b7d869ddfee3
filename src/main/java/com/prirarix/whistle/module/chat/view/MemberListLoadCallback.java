package com.prirarix.whistle.module.chat.view;

import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

/**
 * Lists the fetched profiles of all the group's members.
 */
final class MemberListLoadCallback extends LoadingResponseCallback {
    final UserGroupMemberListActivity activity;

    MemberListLoadCallback(UserGroupMemberListActivity activity, WhistleLoadingView loadingView) {
        super(loadingView);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        super.onSuccess(task);
        activity.members = ((OrgTreeBean) ((DataObject) task.data).getData()).getUser();
        activity.showMembers();
    }
}
