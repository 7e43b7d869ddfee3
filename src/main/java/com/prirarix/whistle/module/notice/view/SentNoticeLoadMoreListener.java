/*
 * Load-more trigger for the sent list that uses hasMore as a one-shot gate.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class SentNoticeLoadMoreListener extends FanrRefreshListView.RefreshListener {
    final MySentNoticeFragment fragment;

    SentNoticeLoadMoreListener(MySentNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        if (fragment.hasMore) {
            // hasMore is cleared before loading, so repeated load-more events start no second
            // request until it is set true again.
            fragment.hasMore = false;
            fragment.loadMoreNotices();
        }
    }
}
