/*
 * Add or remove button listener for one search result row. It puts the loading view into state 1,
 * then sends delCard when the bean's card is already added, or otherwise addCard with the host's
 * nextSort. CardAddCallback2 or CardRemoveCallback2 then updates the row on reply.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class CardToggleClickListener extends ThrottledClickListener {
    final CardSearchFragment fragment;
    final AppBean bean;

    CardToggleClickListener(CardSearchFragment fragment, AppBean bean) {
        super(500);
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public final void onThrottledClick(View view) {
        this.fragment.loadingView.setState(1);
        if (this.bean.isAddCard()) {
            WhistleApi.getDefaultInstance().delCard(this.bean.getApp_id(), new CardAddCallback2(this, this.fragment.loadingView));
        } else {
            WhistleApi.getDefaultInstance().addCard(this.bean.getApp_id(), this.fragment.hostActivity.cardFragment.nextSort, new CardRemoveCallback2(this, this.fragment.loadingView));
        }
    }
}
