package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.manager.RefreshManager;

final class ReceivedNoticeRefreshCallback implements RefreshManager.RefreshCallback {
    final ReceivedNoticeRefreshListener parent;

    ReceivedNoticeRefreshCallback(ReceivedNoticeRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onRefresh() {
        // This toggles loadFromStart rather than setting it, so the result depends on its value
        // before the refresh.
        parent.fragment.loadFromStart = !parent.fragment.loadFromStart;
        parent.fragment.loadMoreNotices();
    }
}
