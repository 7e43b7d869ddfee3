package com.prirarix.whistle.module.gift;

import com.prirarix.whistle.common.base.swipeback.BaseView;
import com.prirarix.whistle.common.entity.GiftList;

import java.util.List;

/**
 * View side of the gift store: the gifts loaded so far, the user's score and the list states.
 */
public interface GiftStoreView extends BaseView {
    void showGifts(List<GiftList.GiftBean> gifts);

    void showScore(String score);

    void showLoading();

    // A page came and more may follow.
    void onLoadSuccess();

    // The last page came.
    void onNoMoreData();

    // The request got no answer.
    void showLoadFailed();

    // The server answered with an error.
    void showRequestError();

    void showEmpty();
}
