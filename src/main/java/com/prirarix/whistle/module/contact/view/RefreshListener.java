/*
 * Turns a pull-to-refresh gesture into a full reload through loadData; refreshList later turns the
 * spinner off.
 */
package com.prirarix.whistle.module.contact.view;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ContactListFragment fragment;

    RefreshListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.loadData();
    }
}
