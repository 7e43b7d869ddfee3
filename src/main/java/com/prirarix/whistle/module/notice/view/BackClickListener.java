/*
 * Closes the notice detail screen on click by finishing the activity this listener was built with.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final NoticeDetailActivity activity;


    BackClickListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
