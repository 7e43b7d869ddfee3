package com.prirarix.whistle.module.gift;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps the resend button in step with the message field.
 */
final class GiftDetailInputWatcher implements TextWatcher {
    final GiftDetailActivity activity;

    GiftDetailInputWatcher(GiftDetailActivity giftDetailActivity) {
        this.activity = giftDetailActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // XOR with true negates isEmpty, so the button is enabled only while the text is
        // non-empty.
        this.activity.resendButton.setEnabled(TextUtils.isEmpty(editable.toString()) ^ true);
    }
}
