/*
 * Handles the HTTP response that lists a group's members for the detail screen. The user list from
 * the OrgTreeBean payload is stored in the activity's members field. An empty list switches the
 * loading view to state 0; otherwise the activity shows the members and the base loading
 * callback's success handling runs.
 */
package com.prirarix.whistle.module.chat.view;

import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class GroupMembersLoadCallback extends LoadingResponseCallback {
    private final UserGroupDetailActivity activity;

    GroupMembersLoadCallback(UserGroupDetailActivity activity, WhistleLoadingView loadingView) {
        super(loadingView);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpTask task) {
        DataObject mDataObject = (DataObject) task.data;
        activity.members = ((OrgTreeBean) mDataObject.getData()).getUser();
        if (activity.members.size() == 0) {
            activity.setLoadingViewState(0);
        } else {
            activity.showMembers();
            super.onSuccess(task);
        }
    }
}
