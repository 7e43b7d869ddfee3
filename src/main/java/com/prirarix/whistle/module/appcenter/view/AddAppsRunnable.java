/*
 * Runnable that the load-more callback posts to the list view; when it runs, it passes the newly
 * fetched page of apps to the list holder's adapter.
 */
package com.prirarix.whistle.module.appcenter.view;

import java.util.List;

final class AddAppsRunnable implements Runnable {
    final LoadMoreCallback callback;
    final List list;

    AddAppsRunnable(final LoadMoreCallback loadMoreCallback, final List list) {
        this.callback = loadMoreCallback;
        this.list = list;
    }

    @Override
    public final void run() {
        this.callback.scrollListener.fragment.listHolder.adapter.updateItems(this.list);
    }
}
