/*
 * Reacts to two broadcasts, a card add-state change and a card sort edit, in the same way: it
 * reloads the cards with false and then refreshes the card list data.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CardManageReceiver extends BroadcastReceiver {
    final CardManageFragment fragment;

    CardManageReceiver(CardManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.prirarix.whistle.action_card_add_state_changed")) {
            fragment.loadCards(false);
            fragment.updateCardListData();
        }
        // The two checks are separate ifs, but one action string can match at most one of them, so
        // each broadcast triggers a single reload.
        if (intent.getAction().equals("com.prirarix.whistle.action_receive_card_sort_edit")) {
            fragment.loadCards(false);
            fragment.updateCardListData();
        }
    }
}
