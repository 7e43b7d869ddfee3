/*
 * Retry handler for the card manage loading view: a retry reloads the cards with true, and clicks
 * on the view itself do nothing.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class CardManageLoadingListener implements WhistleLoadingView.LoadingViewListener {
    final CardManageActivity activity;

    CardManageLoadingListener(CardManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        activity.cardFragment.loadCards(true);
    }

    @Override
    public final void onViewClick(View v) {
    }
}
