/*
 * Opens NoticeDetailActivity for the loaded notice, passing it as Gson JSON under "message" with
 * "isMine" true; the base class gets 1000 as its interval, and activity.notice must be set before
 * a tap.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class SendedNoticeDetailOpenClickListener extends ThrottledClickListener {
    final SendedNoticeDetailActivity activity;

    SendedNoticeDetailOpenClickListener(SendedNoticeDetailActivity activity) {
        super(1000);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        Intent intent = new Intent(activity, NoticeDetailActivity.class);
        intent.putExtra("message", WhistleUtils.gson.toJson(activity.notice));
        intent.putExtra("isMine", true);
        activity.startActivity(intent);
    }
}
