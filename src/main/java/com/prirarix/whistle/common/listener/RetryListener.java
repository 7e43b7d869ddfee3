/*
 * The button action of the unavailable-app dialog outside recommend mode. It reruns the last
 * search on the owner's adapter, which the callbacks check for null before creating this listener.
 */
package com.prirarix.whistle.common.listener;

import android.view.View;

final class RetryListener extends ThrottledClickListener {

    final RecommendClickListener owner;

    RetryListener(RecommendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onThrottledClick(View v) {
        owner.adapter.repeatLastSearch();
    }
}
