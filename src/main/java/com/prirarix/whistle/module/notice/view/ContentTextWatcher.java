/*
 * Keeps the activity's replyText in step with an edit field. After every change it stores the
 * whole text, trimmed at both ends. The before-change and on-change hooks do nothing.
 */
package com.prirarix.whistle.module.notice.view;

import android.text.Editable;
import android.text.TextWatcher;

final class ContentTextWatcher implements TextWatcher {
    final NoticeDetailActivity activity;

    ContentTextWatcher(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Because of the trim, a reply made only of spaces is stored as an empty string.
        activity.replyText = editable.toString().trim();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
                                        int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {

    }
}
