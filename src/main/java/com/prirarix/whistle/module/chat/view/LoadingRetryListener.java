/*
 * Connects the detail screen's loading view to group reloading: a tap on the view always calls
 * loadGroup, while a retry calls it only when WhistleUtils reports an available network.
 */
package com.prirarix.whistle.module.chat.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class LoadingRetryListener implements WhistleLoadingView.LoadingViewListener {
    private final UserGroupDetailActivity activity;

    LoadingRetryListener(UserGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.loadGroup();
    }

    @Override
    public void onRetry() {
        if (WhistleUtils.isNetworkAvailable(activity)) {
            activity.loadGroup();
        }
    }
}
