/*
 * Completes an add-card request sent by CardAddClickListener. On success it moves the card from
 * unaddedCards to the end of addedCards with sort nextSort, then lowers nextSort. On status 60082
 * it shows the app-unavailable dialog with CardRemoveUndoListener as the undo action; other
 * failures go to the base callback.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class CardRemoveCallback extends LoadingResponseCallback {
    final CardAddClickListener parent;

    CardRemoveCallback(CardAddClickListener parent, WhistleLoadingView loadingView) {
        super(loadingView);
        this.parent = parent;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        AppBean card = CardManageFragment.getCard(parent.fragment.unaddedCards, parent.bean);
        if (card != null){
            // Removes parent.bean itself rather than the element that getCard returned.
            parent.fragment.unaddedCards.remove(parent.bean);
            parent.bean.setIsAddCard(true);
            parent.bean.setSort(parent.fragment.nextSort);
            parent.fragment.addedCards.add(parent.bean);
            parent.fragment.updateCardManageAdapter();
            parent.fragment.updateCardListData();

            // nextSort is recomputed after the views update; e.g. with nextSort 7 the new card
            // gets sort 7 and nextSort becomes 6.
            parent.fragment.nextSort = parent.fragment.addedCards.get(parent.fragment.addedCards.size() - 1).getSort() - 1;
        }
        super.onSuccess(task);
    }

    @Override
    public final void onFailure(HttpTask task) {
        // The loading view is hidden before the status check, for both branches.
        parent.fragment.hideLoading();
        DataObject dataObject = (DataObject) task.data;
        if (dataObject.getStatus() == 60082){
            AppBean card = CardManageFragment.getCard(parent.fragment.unaddedCards, parent.bean);
            if (card != null){
                DensityUtils2.showAppUnavailableDialog(parent.fragment.hostActivity, true, card.getApp_id(), new CardRemoveUndoListener(this, card));
            }
        } else {
            super.onFailure(task);
        }
    }
}
