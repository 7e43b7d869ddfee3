package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

/**
 * Scrolling to the end of a read-people page loads its next 15 people.
 */
final class ReadPeopleLoadMoreListener extends FanrRefreshListView.RefreshListener {
    final ReadPeopleListFragment fragment;

    ReadPeopleLoadMoreListener(ReadPeopleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        fragment.loadData(false);
    }
}
