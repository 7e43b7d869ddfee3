/*
 * Click handler that opens NoticePublishActivity for the sent-notice fragment.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

final class SentNoticeAddClickListener implements View.OnClickListener {
    final MySentNoticeFragment fragment;

    SentNoticeAddClickListener(MySentNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fragment.context, NoticePublishActivity.class);
        // Unlike the received list's handler, this starts the activity through the Fragment itself
        // rather than through its stored context.
        fragment.startActivity(intent);
    }
}
