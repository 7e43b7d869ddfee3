package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

/**
 * Throttled tap, with an interval of 300, that opens the activity's time selector.
 */
final class SmsEditSecondClickListener extends ThrottledClickListener {
    final SMSEditActivity activity;

    SmsEditSecondClickListener(SMSEditActivity activity) {
        super(300);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        activity.showTimeSelector();
    }
}
