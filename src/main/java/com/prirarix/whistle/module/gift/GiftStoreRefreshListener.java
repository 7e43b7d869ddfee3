package com.prirarix.whistle.module.gift;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class GiftStoreRefreshListener extends FanrRefreshListView.RefreshListener {
    final GiftStoreActivity activity;

    GiftStoreRefreshListener(GiftStoreActivity giftStoreActivity) {
        this.activity = giftStoreActivity;
    }

    @Override
    public final void onLoadMore() {
        GiftStorePresenter giftStorePresenter = (GiftStorePresenter) this.activity.mPresenter;
        // The offset for the next page is the number of gifts already loaded; for example, 20
        // loaded gives offset 20.
        giftStorePresenter.requestGiftList(giftStorePresenter.giftList.size());
    }
}
