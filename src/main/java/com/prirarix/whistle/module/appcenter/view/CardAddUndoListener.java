/*
 * Undo action for the app-unavailable dialog shown by CardAddCallback: it removes the given card
 * from the fragment's addedCards and refreshes the manage adapter and the card list data.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class CardAddUndoListener extends ThrottledClickListener {
    final CardAddCallback parent;
    final AppBean bean;

    /**
     * Unlike the other throttled listeners here, this constructor passes no interval to the
     * superclass.
     */
    CardAddUndoListener(CardAddCallback parent, AppBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public final void onThrottledClick(View v) {
        parent.parent.fragment.addedCards.remove(bean);
        parent.parent.fragment.updateCardManageAdapter();
        parent.parent.fragment.updateCardListData();
    }
}
