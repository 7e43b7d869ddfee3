package com.prirarix.whistle.module.gift;

import com.prirarix.whistle.common.base.swipeback.BaseView;
import com.prirarix.whistle.common.entity.ReceiveGiftList;

/**
 * View side of the gift detail screen: shows a gift in one of the states 3001 (sent), 3002
 * (received) or 3003 (to send), and the results of loading and sending.
 */
public interface GiftDetailView extends BaseView {
    void showGift(int giftType, ReceiveGiftList.ReceiveGiftBean gift);

    void showLoadError();

    void showSendSuccess();

    void showSendFailed();

    void showLoading();

    void hideLoading();

    void showNetworkError();
}
