/*
 * Reloads the collected list on pull-to-refresh, flipping the fragment's refreshFlag once per pull
 * before calling loadData.
 */
package com.prirarix.whistle.module.notice.view;

import android.support.v4.widget.SwipeRefreshLayout;

final class CollectedNoticeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyCollectedNoticeFragment collectedFragment;

    CollectedNoticeRefreshListener(MyCollectedNoticeFragment fragment) {
        collectedFragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // The flag is toggled rather than set, so two pulls return it to its old value.
        collectedFragment.refreshFlag = !collectedFragment.refreshFlag;
        collectedFragment.loadData();
    }
}
