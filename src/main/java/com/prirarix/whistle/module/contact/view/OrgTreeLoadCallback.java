/*
 * Stores the org tree from a successful getOrgInfo reply in the fragment and has showOrgTree
 * display it, after the base callback's own success handling.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class OrgTreeLoadCallback extends LoadingResponseCallback {
    final OrgTreeFragment fragment;

    OrgTreeLoadCallback(OrgTreeFragment orgTreeFragment, WhistleLoadingView whistleLoadingView) {
        super(whistleLoadingView);
        this.fragment = orgTreeFragment;
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        super.onSuccess(httpTask);
        DataObject dataObject = (DataObject) httpTask.data;
        // A null payload is still stored; showOrgTree then shows the failure toast.
        this.fragment.orgTree = (OrgTreeBean) dataObject.getData();
        OrgTreeFragment.showOrgTree(this.fragment);
    }
}
