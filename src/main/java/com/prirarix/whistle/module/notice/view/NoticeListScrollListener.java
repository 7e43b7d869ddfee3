/*
 * Scroll listener installed by BaseNoticeListFragment.setupScrollListeners. Both callbacks are
 * empty and scrollPosition stays 0, so attaching it only replaces whatever scroll listener the
 * list had.
 */
package com.prirarix.whistle.module.notice.view;

import android.widget.AbsListView;

final class NoticeListScrollListener implements AbsListView.OnScrollListener {
    int scrollPosition;
    final BaseNoticeListFragment owner;

    NoticeListScrollListener(BaseNoticeListFragment BaseNoticeListFragment) {
        this.owner = BaseNoticeListFragment;
        this.scrollPosition = 0;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
