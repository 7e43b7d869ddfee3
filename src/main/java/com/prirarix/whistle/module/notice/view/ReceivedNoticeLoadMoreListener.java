package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class ReceivedNoticeLoadMoreListener extends FanrRefreshListView.RefreshListener {
    final MyReceivedNoticeFragment fragment;

    ReceivedNoticeLoadMoreListener(MyReceivedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        // Load-more goes straight to access$5400, with no guard in this listener.
        MyReceivedNoticeFragment.access$5400(fragment);
    }
}
