/*
 * Handles a successful organisation tree response: after the base callback runs, the tree is
 * stored on the fragment, even when null. A non-empty tree leads to an immediate refreshList and
 * hideLoading when startFor is 2, skipping the group fetch; otherwise it calls loadUserGroups,
 * whose PostLoadTask does both later. A null or empty tree sets loading state 0.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class OrgTreeCallback extends LoadingResponseCallback {
    final ContactListFragment fragment;

    OrgTreeCallback(ContactListFragment fragment, WhistleLoadingView view) {
        super(view);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        super.onSuccess(task);

        DataObject dataObject = (DataObject) task.data;
        fragment.orgTree = (OrgTreeBean) dataObject.getData();

        if (fragment.orgTree != null && fragment.orgTree.getOrg().size() != 0) {
            fragment.application.feedbackHelper.isHidden();

            if (fragment.startFor == 2) {
                fragment.refreshList();
                fragment.hideLoading();
            } else {
                fragment.loadUserGroups();
            }
        } else {
            fragment.setLoadingState(0);
        }
    }
}
