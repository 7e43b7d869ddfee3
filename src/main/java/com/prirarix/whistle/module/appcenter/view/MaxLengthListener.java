/*
 * Shows a fixed toast on the comment activity when the comment field reports that its maximum
 * length was exceeded.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistleui.AnanEditText;

final class MaxLengthListener implements AnanEditText.OnMaxLengthListener {
    final AppCommentActivity activity;

    MaxLengthListener(final AppCommentActivity appCommentActivity) {
        this.activity = appCommentActivity;
    }

    @Override
    public final void onMaxLengthExceeded() {
        this.activity.showToast("字数已超出上限");
    }
}
