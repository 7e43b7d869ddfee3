package com.prirarix.whistle.common.widget;

import android.widget.AbsListView;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final FanrRefreshListView listView;

    LoadMoreScrollListener(FanrRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        listView.scrollState = scrollState;
        if (scrollState != SCROLL_STATE_IDLE) {
            listView.loadMoreIfAtEnd();
        }
        if (listView.scrollListener != null) {
            listView.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a scroll by the user loads more, not a layout after new rows arrive.
        if (listView.scrollState != SCROLL_STATE_IDLE) {
            listView.loadMoreIfAtEnd();
        }
        if (listView.scrollListener != null) {
            listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
