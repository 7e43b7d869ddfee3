/*
 * Tap handler that hands off to the static SendedNoticeDetailActivity.showExportDialog with the
 * activity it was built with; building the dialog and its listeners is left to that method.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

/**
 * Default throttling, and opens the export-to-email dialog.
 */
final class SendedNoticeActionClickListener extends ThrottledClickListener {
    final SendedNoticeDetailActivity activity;

    SendedNoticeActionClickListener(SendedNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        SendedNoticeDetailActivity.showExportDialog(activity);
    }
}
