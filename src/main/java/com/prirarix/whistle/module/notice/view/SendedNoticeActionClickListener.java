package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

/**
 * Default throttling, and opens the confirm-state window.
 */
final class SendedNoticeActionClickListener extends ThrottledClickListener {
    final SendedNoticeDetailActivity activity;

    SendedNoticeActionClickListener(SendedNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        activity.initConfirmStateWindow();
    }
}
