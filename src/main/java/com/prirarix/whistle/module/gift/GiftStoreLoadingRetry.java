package com.prirarix.whistle.module.gift;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class GiftStoreLoadingRetry implements WhistleLoadingView.LoadingViewListener {
    final GiftStoreActivity activity;

    GiftStoreLoadingRetry(GiftStoreActivity giftStoreActivity) {
        this.activity = giftStoreActivity;
    }

    @Override
    public final void onViewClick(View view) {
    }

    @Override
    public final void onRetry() {
        // Does nothing when the network check fails. Otherwise it reloads the gift list from
        // offset 0 and refreshes the score.
        if (WhistleUtils.checkNetworkWithToast(this.activity)) {
            GiftStorePresenter giftStorePresenter = (GiftStorePresenter) this.activity.mPresenter;
            giftStorePresenter.reloadGifts();
            giftStorePresenter.loadUserScore();
        }
    }
}
