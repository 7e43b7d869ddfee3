/*
 * Receives the group's org tree, passes it to bindOrgTree for display, and, outside edit mode,
 * sets the screen title to include the number of entries.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class NoticeGroupOrgTreeCallback extends LoadingResponseCallback {
    final NoticeGroupListActivity activity;

    NoticeGroupOrgTreeCallback(NoticeGroupListActivity noticeGroupListActivity, WhistleLoadingView whistleLoadingView) {
        super(whistleLoadingView);
        this.activity = noticeGroupListActivity;
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        OrgTreeBean orgTreeBean = (OrgTreeBean) ((DataObject) httpTask.data).getData();
        NoticeGroupListActivity.bindOrgTree(this.activity, orgTreeBean);
        if (!this.activity.editMode) {
            // The title count adds organizations and users; for example, 2 orgs and 5 users show
            // the group_user string followed by （7） in full-width parentheses.
            int total = orgTreeBean.getOrgCount() + orgTreeBean.getUserCount();
            this.activity.setIphoneTitle(this.activity.getString(R.string.group_user) + "（" + total + "）");
        }
    }
}
