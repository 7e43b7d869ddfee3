/*
 * Ends the notice detail screen when clicked by calling finish on the activity given at
 * construction.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final NoticeDetailActivity activity;

    CloseClickListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
