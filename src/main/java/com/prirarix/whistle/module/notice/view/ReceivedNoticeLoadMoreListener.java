package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class ReceivedNoticeLoadMoreListener extends FanrRefreshListView.RefreshListener {
    final MyReceivedNoticeFragment fragment;

    ReceivedNoticeLoadMoreListener(MyReceivedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        // Load-more goes straight to loadMoreNotices, with no guard in this listener.
        fragment.loadMoreNotices();
    }
}
