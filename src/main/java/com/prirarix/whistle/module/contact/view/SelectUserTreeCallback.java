package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

/**
 * Shows the loaded level of the org tree in SelectUserActivity.
 */
final class SelectUserTreeCallback extends LoadingResponseCallback {
    final SelectUserActivity activity;

    SelectUserTreeCallback(SelectUserActivity activity, WhistleLoadingView loadingView) {
        super(loadingView);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        super.onSuccess(task);
        activity.showLevel((OrgTreeBean) ((DataObject) task.data).getData());
    }
}
