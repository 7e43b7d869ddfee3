/*
 * Leaves the receipt guide at once. It hides the pager, finishes the activity, and passes 0, 0 to
 * overridePendingTransition so no exit animation plays.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

final class SkipGuideClickListener implements View.OnClickListener {
    final NoticeMarkReceiptGuideActivity activity;

    SkipGuideClickListener(NoticeMarkReceiptGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.guidePager.setVisibility(View.GONE);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
