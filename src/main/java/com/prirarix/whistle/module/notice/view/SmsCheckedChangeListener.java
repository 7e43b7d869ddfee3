package com.prirarix.whistle.module.notice.view;

import android.widget.CompoundButton;

/**
 * The SMS panel shows whether an SMS goes out with the notice.
 */
final class SmsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final NoticePublishActivity activity;

    SmsCheckedChangeListener(NoticePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        NoticePublishActivity.setViewSelected(activity.smsEditButton, isChecked);
    }
}
