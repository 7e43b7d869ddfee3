package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.fileselector.FileSelectorActivity;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

/**
 * Opens the file selector; its result (request 127) replaces the notice's attachments.
 */
final class SelectFilesClickListener extends ThrottledClickListener {
    final NoticePublishActivity activity;

    SelectFilesClickListener(NoticePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        activity.startActivityForResult(new Intent(activity, FileSelectorActivity.class), 127);
    }
}
