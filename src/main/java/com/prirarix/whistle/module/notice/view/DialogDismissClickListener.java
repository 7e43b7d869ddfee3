/*
 * Closes the dialog it was built with when its view is tapped, receiving the tap through
 * ThrottledClickListener's onThrottledClick; nothing on the activity changes.
 */
package com.prirarix.whistle.module.notice.view;

import android.app.Dialog;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class DialogDismissClickListener extends ThrottledClickListener {
    final SendedNoticeDetailActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(SendedNoticeDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onThrottledClick(View v) {
        dialog.dismiss();
    }
}
