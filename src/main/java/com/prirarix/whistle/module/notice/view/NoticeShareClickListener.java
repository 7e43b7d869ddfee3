/*
 * Click handler on the notice detail screen that shows the sender's user info card. The base
 * ThrottledClickListener is built with 500, so it filters repeated taps.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class NoticeShareClickListener extends ThrottledClickListener {
    final NoticeDetailActivity activity;

    NoticeShareClickListener(NoticeDetailActivity NoticeDetailActivity) {
        super(500);
        this.activity = NoticeDetailActivity;
    }

    @Override
    public final void onThrottledClick(View view) {
        WhistleUtils.showUserInfoCard(this.activity.context, this.activity.senderUser);
    }
}
