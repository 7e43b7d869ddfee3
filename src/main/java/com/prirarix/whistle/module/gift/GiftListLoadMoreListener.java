/*
 * Handles the list's load-more gesture: it fetches the next page while the fragment reports more
 * data, and otherwise marks the list as exhausted with the footer shown.
 */
package com.prirarix.whistle.module.gift;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

/**
 * 列表加载更多的监听器
 */
final class GiftListLoadMoreListener extends FanrRefreshListView.RefreshListener {
    final MyGiftsFragment fragment;

    GiftListLoadMoreListener(MyGiftsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.hasMore) {
            fragment.loadData();
        } else {
            fragment.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        }
    }
}
