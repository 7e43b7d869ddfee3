package com.prirarix.whistle.module.appmsg.view;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

/**
 * The end of the app message list loads the next page.
 */
final class AppMessageLoadMoreListener extends FanrRefreshListView.RefreshListener {
    final AppMessageListActivity activity;

    AppMessageLoadMoreListener(AppMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadMore();
    }
}
