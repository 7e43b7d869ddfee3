package com.prirarix.whistle.module.notice.view;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The title is one line: its enter key moves the cursor on to the content.
 */
final class TitleEditorActionListener implements TextView.OnEditorActionListener {
    final NoticePublishActivity activity;

    TitleEditorActionListener(NoticePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.contentEdit.requestFocus();
        return true;
    }
}
