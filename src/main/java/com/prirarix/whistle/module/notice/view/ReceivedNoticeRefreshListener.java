package com.prirarix.whistle.module.notice.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * Pull-to-refresh for the received list. The token refresh gets a callback that sets
 * loadFromStart and reloads.
 */
final class ReceivedNoticeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyReceivedNoticeFragment fragment;

    ReceivedNoticeRefreshListener(MyReceivedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        WhistleUtils.refreshToken(WhistleApplication.getInstance().getDeviceToken(), new ReceivedNoticeRefreshCallback(this));
    }
}
