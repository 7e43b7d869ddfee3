/*
 * Completes a remove-card request sent by CardAddClickListener and keeps the fragment's addedCards
 * and unaddedCards lists and both views in step with the server. On status 60082 it shows the
 * app-unavailable dialog, whose undo action is CardAddUndoListener. Any other failure goes to the
 * base callback.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

/**
 * Result of the delCard request. On success it moves the card from the added list to the
 * un-added list.
 */
final class CardAddCallback extends LoadingResponseCallback {
    final CardAddClickListener parent;

    CardAddCallback(CardAddClickListener parent, WhistleLoadingView loadingView) {
        super(loadingView);
        this.parent = parent;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        // Acts only when getCard finds the bean in addedCards. The found element is the one
        // removed, while parent.bean itself is added to unaddedCards with its added flag cleared.
        AppBean card = CardManageFragment.getCard(parent.fragment.addedCards, parent.bean);
        if (card != null){
            parent.fragment.addedCards.remove(card);
            parent.bean.setIsAddCard(false);
            parent.fragment.unaddedCards.add(parent.bean);
            parent.fragment.updateCardManageAdapter();
            parent.fragment.updateCardListData();
        }
        super.onSuccess(task);
    }

    @Override
    public final void onFailure(HttpTask task) {
        // The loading view is hidden here for both failure branches, before the status is checked.
        parent.fragment.hideLoading();
        DataObject dataObject = (DataObject) task.data;
        if (dataObject.getStatus() == 60082){
            AppBean card = CardManageFragment.getCard(parent.fragment.addedCards, parent.bean);
            if (card != null){
                // The dialog gets the card found in addedCards, so its undo removes that same
                // element.
                DensityUtils2.showAppUnavailableDialog(parent.fragment.hostActivity, true, parent.bean.getApp_id(), new CardAddUndoListener(this, card));
            }
        } else {
            super.onFailure(task);
        }
    }
}
