/*
 * Handles a successful member deletion on the notice-group screen, after the base callback has
 * handled the response itself.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class NoticeGroupDeleteCallback extends LoadingResponseCallback {
    final NoticeGroupListActivity activity;

    NoticeGroupDeleteCallback(NoticeGroupListActivity noticeGroupListActivity, WhistleLoadingView whistleLoadingView) {
        super(whistleLoadingView);
        this.activity = noticeGroupListActivity;
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        super.onSuccess(httpTask);
        NoticeGroupListActivity.onMembersDeleted(this.activity);
        // onMembersDeleted runs first in both cases. In edit mode the whole screen then finishes;
        // otherwise the selected members are removed from the shown list and the adapter redraws.
        if (this.activity.editMode) {
            this.activity.finish();
            return;
        }
        this.activity.members.removeAll(this.activity.selectedMembers);
        this.activity.adapter.notifyDataSetChanged();
    }
}
