package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

/**
 * Throttled tap, with an interval of 300, that starts securityAuth() on the activity.
 */
final class SmsEditSecondClickListener extends ThrottledClickListener {
    final SMSEditActivity activity;

    SmsEditSecondClickListener(SMSEditActivity activity) {
        super(300);
        this.activity = activity;
    }

    @Override
    public final void onSingleClick(View v) {
        activity.securityAuth();
    }
}
