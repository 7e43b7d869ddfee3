/*
 * Ties the loading view's retry action to reloading the notice in the detail activity. Plain
 * clicks on the loading view do nothing.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class LoadingRetryListener implements WhistleLoadingView.LoadingViewListener {
    final NoticeDetailActivity activity;

    LoadingRetryListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {

    }

    @Override
    public final void onRetry() {
        NoticeDetailActivity.reloadNotice(activity);
    }
}
