/*
 * The button action of the unavailable-app dialog when subscribeFlag is set. It resets the list's
 * footer state, reloads the data of the SubscriptionManageActivity, and refreshes the adapter. The
 * owner's context must be that activity, and listView and listAdapter must be set, as only the
 * first SubscriptionClickListener constructor does.
 */
package com.prirarix.whistle.common.listener;

import android.view.View;

import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.module.appcenter.view.SubscriptionManageActivity;

final class SubscriptionManageListener extends ThrottledClickListener {

    final SubscriptionClickListener owner;

    SubscriptionManageListener(SubscriptionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onThrottledClick(View v) {
        // The footer state is set before the reload so the list is showing
        // NO_MORE_LOAD_SHOW_FOOTER_VIEW when loadData runs.
        owner.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        ((SubscriptionManageActivity) owner.context).loadData(false);
        owner.listAdapter.notifyDataSetChanged();
    }
}
