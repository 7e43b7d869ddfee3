package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.utils.TextLinkUtils;

/**
 * Sets the body text with its links made by TextLinkUtils, wrapped in a Runnable so it can be posted.
 */
final class NoticeDetailTitleSetter implements Runnable {
    final NoticeDetailActivity activity;
    final String text;

    NoticeDetailTitleSetter(NoticeDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        this.activity.contentView.setText(TextLinkUtils.toLinkText(this.text));
    }
}
