package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.widget.WhistleLoadingView;

/**
 * A tap on the failed state loads the replies again.
 */
final class ReceiptReplyRetryListener implements WhistleLoadingView.LoadingViewListener {
    final NoticeReceiptReplyListActivity activity;

    ReceiptReplyRetryListener(NoticeReceiptReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
    }

    @Override
    public final void onRetry() {
        activity.loadReceipts();
    }
}
