/*
 * A one-method adapter that ties the swipe gesture on the sent notice list to
 * MySentNoticeFragment; it keeps no state of its own.
 */
package com.prirarix.whistle.module.notice.view;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh reloads the sent notices through the fragment's refreshFromServer.
 */
final class MySentNoticeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MySentNoticeFragment fragment;

    MySentNoticeRefreshListener(MySentNoticeFragment MySentNoticeFragment) {
        this.fragment = MySentNoticeFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.refreshFromServer();
    }
}
