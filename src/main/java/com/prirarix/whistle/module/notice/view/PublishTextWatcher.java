package com.prirarix.whistle.module.notice.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.prirarix.whistle.common.manager.NoticeCacheManager;

/**
 * Send is enabled while the content is not blank and there is at least one receiver.
 */
final class PublishTextWatcher implements TextWatcher {
    final NoticePublishActivity activity;

    PublishTextWatcher(NoticePublishActivity activity) {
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
        activity.sendEnabled = !TextUtils.isEmpty(activity.contentEdit.getText().toString().trim())
                && NoticeCacheManager.hasSelectedReceivers();
        activity.sendButton.setEnabled(activity.sendEnabled);
    }
}
