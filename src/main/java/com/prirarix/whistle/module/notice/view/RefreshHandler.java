/*
 * Forwards the list's load-more request to the collected-notice fragment; only load-more is
 * overridden, so other refresh events keep the base listener's behaviour.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class RefreshHandler extends FanrRefreshListView.RefreshListener{

    final MyCollectedNoticeFragment fragment;

    RefreshHandler(MyCollectedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
