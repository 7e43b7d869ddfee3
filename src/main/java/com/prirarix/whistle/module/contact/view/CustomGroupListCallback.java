package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

/**
 * Shows the custom groups once the fetch stored them.
 */
final class CustomGroupListCallback extends LoadingResponseCallback {
    final CustomOrgListActivity activity;

    CustomGroupListCallback(CustomOrgListActivity activity, WhistleLoadingView loadingView) {
        super(loadingView);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        super.onSuccess(task);
        activity.showGroups();
    }
}
