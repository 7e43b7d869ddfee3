/*
 * Runnable that the full list-load callback posts to the list view; when it runs, it passes the
 * fetched page of apps to the list holder's adapter.
 */
package com.prirarix.whistle.module.appcenter.view;

import java.util.List;

final class UpdateAdapterRunnable implements Runnable {
    final AppListLoadCallback callback;
    final List list;

    UpdateAdapterRunnable(final AppListLoadCallback appListLoadCallback, final List list) {
        this.callback = appListLoadCallback;
        this.list = list;
    }

    @Override
    public final void run() {
        this.callback.fragment.listHolder.adapter.updateItems(this.list);
    }
}
