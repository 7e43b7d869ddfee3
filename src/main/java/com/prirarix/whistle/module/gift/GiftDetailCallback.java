package com.prirarix.whistle.module.gift;

import com.prirarix.whistle.common.entity.ReceiveGiftList;
import com.prirarix.whistle.common.entity.RecvGiftDetail;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.BroadcastUtils;

/**
 * Turns the fetched detail into the 3002 display state.
 */
final class GiftDetailCallback extends LoadingResponseCallback {
    final GiftDetailPresenter presenter;

    GiftDetailCallback(GiftDetailPresenter giftDetailPresenter) {
        this.presenter = giftDetailPresenter;
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        ((GiftDetailView) this.presenter.view).hideLoading();
        ReceiveGiftList.ReceiveGiftBean recv_gift = ((RecvGiftDetail) ((DataObject) httpTask.data).getData()).getRecv_gift();
        this.presenter.setGiftState(3002, recv_gift);
        // Reads the read flag of receiveGift as it stood before the fetch. The read broadcast,
        // carrying the gift id, goes out only for gifts that were unread when opened.
        if (!this.presenter.receiveGift.isReaded()) {
            BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_receive_new_gift_read", recv_gift.getRecv_gift_id());
        }
    }

    @Override
    public final void onFailure(HttpTask httpTask) {
        ((GiftDetailView) this.presenter.view).hideLoading();
        ((GiftDetailView) this.presenter.view).showNetworkError();
    }
}
