package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

/**
 * Forwards taps to the activity's confirmContent(), with 300 passed to the throttled base class as its
 * interval.
 */
final class SmsEditFirstClickListener extends ThrottledClickListener {
    final SMSEditActivity activity;

    SmsEditFirstClickListener(SMSEditActivity activity) {
        super(300);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        activity.confirmContent();
    }
}
