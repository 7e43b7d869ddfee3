/*
 * Opens NoticePublishActivity from the title-bar publish button and records event "025". Unlike
 * the group button, it uses a plain click listener and starts the activity through the fragment.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.utils.EventReporter;

final class PublishClickListener implements View.OnClickListener {
    final MyNoticeFragment owner;

    PublishClickListener(MyNoticeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(owner.context, NoticePublishActivity.class);
        owner.startActivity(intent);
        EventReporter.countEventWithParams(owner.context, "025", EventReporter.domainParams());
    }
}
