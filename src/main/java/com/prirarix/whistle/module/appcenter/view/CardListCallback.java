/*
 * Receives the un-added card list result as an Rx Action1. On success it replaces unaddedCards
 * with the returned list, refreshes the manage adapter and dismisses the host's loading view. On
 * failure, status 408 sets loading view state 5; any other status shows the message and dismisses
 * the loading view.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.CardListResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.util.List;

import rx.functions.Action1;

final class CardListCallback implements Action1 {
    final CardManageFragment fragment;

    CardListCallback(CardManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object o) {
        DataObject dataObject = (DataObject) o;
        if (dataObject.isOk()) {
            CardListResultBean cardListBean = (CardListResultBean) dataObject.getData();
            List<AppBean> data = cardListBean.getList_data();

            // clear followed by addAll replaces the contents in place, so any holder of this same
            // list instance sees the new items.
            fragment.unaddedCards.clear();
            fragment.unaddedCards.addAll(data);
            fragment.updateCardManageAdapter();
            fragment.hostActivity.dismissLoadingView();
        } else {
            if (408 == dataObject.getStatus()) {
                fragment.hostActivity.setLoadingViewState(5);
            } else {
                ToastUtils2.show(dataObject.getMsg());
                fragment.hostActivity.dismissLoadingView();
            }
        }
    }
}
