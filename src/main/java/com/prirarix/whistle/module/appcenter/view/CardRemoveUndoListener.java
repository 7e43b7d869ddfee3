/*
 * Undo action for the app-unavailable dialog shown by CardRemoveCallback: it removes the card from
 * unaddedCards and refreshes the manage adapter and the card list data.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class CardRemoveUndoListener extends ThrottledClickListener {
    final CardRemoveCallback parent;
    final AppBean bean;

    /**
     * Like CardAddUndoListener, it calls the superclass constructor without an interval.
     */
    CardRemoveUndoListener(CardRemoveCallback parent, AppBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public final void onThrottledClick(View v) {
        parent.parent.fragment.unaddedCards.remove(bean);
        parent.parent.fragment.updateCardManageAdapter();
        parent.parent.fragment.updateCardListData();
    }
}
