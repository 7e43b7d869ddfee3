/*
 * Plain, unthrottled click handler that only calls the activity's returnResult, which holds all
 * the logic.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

final class SmsEditClickListener2 implements View.OnClickListener {
    final SMSEditActivity activity;

    SmsEditClickListener2(SMSEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.returnResult();
    }
}
