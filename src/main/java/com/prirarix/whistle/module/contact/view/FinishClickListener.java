/*
 * Click handler that closes the notice-group list activity by calling finish on it, with no other
 * checks.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final NoticeGroupListActivity activity;

    FinishClickListener(NoticeGroupListActivity noticeGroupListActivity) {
        this.activity = noticeGroupListActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
