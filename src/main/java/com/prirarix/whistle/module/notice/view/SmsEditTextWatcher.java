/*
 * Updates the character counter under the SMS text after each edit and marks the content as
 * customised; the other two TextWatcher callbacks do nothing.
 */
package com.prirarix.whistle.module.notice.view;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本编辑框字数变化响应
 *
 */
final class SmsEditTextWatcher implements TextWatcher {
    final SMSEditActivity activity;

    SmsEditTextWatcher(SMSEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void afterTextChanged(Editable s) {
        String trim = activity.contentEdit.getText().toString();
        // Counts every char of the field, whitespace included, so "Hi there" shows 8/45; 45 is
        // only display text here and nothing in this watcher limits input.
        activity.wordsLimitView.setText(trim.length() + "/45");
        // An edit after the initial text makes the content the user's own, so returnResult sends it.
        activity.hasCustomContent = true;
    }
}
