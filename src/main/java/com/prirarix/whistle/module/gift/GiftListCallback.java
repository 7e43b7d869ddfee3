/*
 * Appends one page from a gift-list response to the presenter's accumulated giftList, then tells
 * the view which state to show: empty, more pages available, or no more data, followed by the
 * whole list. A body that is present but not OK maps to a request error, and a missing body maps
 * to a load failure.
 */
package com.prirarix.whistle.module.gift;

import com.prirarix.whistle.common.entity.GiftList;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;

final class GiftListCallback extends ResponseCallback {
    final GiftStorePresenter presenter;

    GiftListCallback(GiftStorePresenter presenter) {
        super();
        this.presenter = presenter;
    }

	@SuppressWarnings("unchecked")
	@Override
    public final void onResponse(HttpTask task) {
        if (task.data != null && ((DataObject) task.data).isOk()) {
            GiftList list = (GiftList) ((DataObject) task.data).getData();
            presenter.giftList.addAll(list.getGift_list());
            // Emptiness is checked after appending, so the empty state appears only when neither
            // this page nor any earlier page held a gift.
            if (presenter.giftList.isEmpty()) {
                ((GiftStoreView) presenter.view).showEmpty();
                return;
            }
            // The accumulated size is compared with the server's total count. With a total of 100
            // and 90 items held, another page is expected; at 100 the view is told there is no
            // more data.
            if (presenter.giftList.size() < list.getCount()) {
                ((GiftStoreView) presenter.view).onLoadSuccess();
            } else {
                ((GiftStoreView) presenter.view).onNoMoreData();
            }
            ((GiftStoreView) presenter.view).showGifts(presenter.giftList);
        } else if (task.data != null) {
            GiftStoreView view = (GiftStoreView) presenter.view;
            ((DataObject) task.data).getStatus();
            view.showRequestError();
        } else {
            ((GiftStoreView) presenter.view).showLoadFailed();
        }
    }
}
