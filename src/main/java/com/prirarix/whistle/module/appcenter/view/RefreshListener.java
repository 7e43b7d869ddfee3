/*
 * Swipe-to-refresh handler that sets isRefreshing before calling refresh, so the scroll listener
 * will not start a load-more while the refresh is running.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AllSchoolAppPage fragment;

    RefreshListener(final AllSchoolAppPage page) {
        this.fragment = page;
    }

    @Override
    public final void onRefresh() {
        this.fragment.isRefreshing = true;
        this.fragment.refresh();
    }
}
