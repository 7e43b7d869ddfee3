package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.manager.RefreshManager;

final class ReceivedNoticeRefreshCallback implements RefreshManager.RefreshCallback {
    final ReceivedNoticeRefreshListener parent;

    ReceivedNoticeRefreshCallback(ReceivedNoticeRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onRefresh() {
        // This sets loadFromStart, so a refresh always reloads from the first page
        // whatever its value before the refresh.
        parent.fragment.loadFromStart = true;
        parent.fragment.loadMoreNotices();
    }
}
