/*
 * Click handler that opens NoticePublishActivity from the received-notice fragment's stored
 * context.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

final class ReceivedNoticeAddClickListener implements View.OnClickListener {
    final MyReceivedNoticeFragment fragment;

    ReceivedNoticeAddClickListener(MyReceivedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fragment.context, NoticePublishActivity.class);
        // The activity is started through the stored context rather than the Fragment, so no
        // result is routed back to this fragment.
        fragment.context.startActivity(intent);
    }
}
