/*
 * The button action of the unavailable-app dialog when SubscriptionCallback sees manageFlag. It
 * collapses the search in the owner's searchFragment, which only the AppSearchFragment constructor
 * sets.
 */
package com.prirarix.whistle.common.listener;

import android.view.View;

final class RefreshListener extends ThrottledClickListener {

    final SubscriptionClickListener owner;

    RefreshListener(SubscriptionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onThrottledClick(View v) {
        owner.searchFragment.collapseSearch();
    }
}
