package com.prirarix.whistle.module.notice.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * The clear buttons of the time and the location show only while their field holds text.
 */
final class TimeLocationTextWatcher implements TextWatcher {
    final NoticePublishActivity activity;

    TimeLocationTextWatcher(NoticePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.timeCleanButton.setVisibility(TextUtils.isEmpty(activity.timeText.getText()) ? View.GONE : View.VISIBLE);
        activity.locationCleanButton.setVisibility(TextUtils.isEmpty(activity.locationEdit.getText()) ? View.GONE : View.VISIBLE);
    }
}
