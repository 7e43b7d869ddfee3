/*
 * Back button handler that only finishes SystemMessagesActivity, with no throttling since it is a
 * plain View.OnClickListener.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

final class SystemMessagesBackClickListener implements View.OnClickListener {
    final SystemMessagesActivity activity;

    SystemMessagesBackClickListener(SystemMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
