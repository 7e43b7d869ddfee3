package com.prirarix.whistle.module.gift;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class ScoreLoadMoreListener extends FanrRefreshListView.RefreshListener {
    final ScoreListFragment fragment;

    ScoreLoadMoreListener(ScoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        // With no further page, the list shows its no-more footer and no request is sent.
        if (fragment.hasMore) {
            fragment.loadData();
        } else {
            fragment.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        }
    }
}
