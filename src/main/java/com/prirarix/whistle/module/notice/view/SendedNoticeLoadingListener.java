/*
 * Handles the loading view's retry by reloading both the read and unread fragments, while view
 * clicks do nothing; unlike the reload button, it neither resets the refresh count nor checks the
 * network.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class SendedNoticeLoadingListener implements WhistleLoadingView.LoadingViewListener {
    final SendedNoticeDetailActivity activity;

    SendedNoticeLoadingListener(SendedNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
    }

    @Override
    public final void onRetry() {
        activity.readFragment.reload();
        activity.unreadFragment.reload();
    }
}
