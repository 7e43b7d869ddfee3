package com.prirarix.whistle.module.gift;

import android.os.Bundle;

import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.BroadcastUtils;

final class GiftSendCallback extends LoadingResponseCallback {
    final GiftDetailPresenter presenter;

    GiftSendCallback(GiftDetailPresenter giftDetailPresenter) {
        this.presenter = giftDetailPresenter;
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        ((GiftDetailView) this.presenter.view).showSendSuccess();
        Bundle bundle = new Bundle();
        // isInReturn is true when the gift carries a receiver in su_info; GiftStoreSendReceiver
        // then closes the store.
        bundle.putBoolean("isInReturn", this.presenter.receiveGift.getSu_info() != null);
        // The price must be a decimal integer string; anything else throws before the broadcast is
        // sent.
        bundle.putInt("giftPrice", Integer.valueOf(this.presenter.receiveGift.getPrice()));
        BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_send_gift_succeed", bundle);
    }

    @Override
    public final void onFailure(HttpTask httpTask) {
        ((GiftDetailView) this.presenter.view).showSendFailed();
    }
}
