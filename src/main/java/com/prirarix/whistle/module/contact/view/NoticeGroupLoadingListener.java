/*
 * Retry handler for the notice-group loading view: a retry reloads the data only while a network
 * is available, and a tap on the view itself is ignored. When offline, a retry does nothing and
 * shows no message.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class NoticeGroupLoadingListener implements WhistleLoadingView.LoadingViewListener {
    final NoticeGroupListActivity activity;

    NoticeGroupLoadingListener(NoticeGroupListActivity noticeGroupListActivity) {
        this.activity = noticeGroupListActivity;
    }

    @Override
    public final void onViewClick(View view) {
    }

    @Override
    public final void onRetry() {
        if (WhistleUtils.isNetworkAvailable(this.activity)) {
            this.activity.loadData();
        }
    }
}
