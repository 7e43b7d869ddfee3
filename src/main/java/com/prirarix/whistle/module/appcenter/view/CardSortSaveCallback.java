/*
 * After a successful sort save, it broadcasts the card sort edit action and finishes
 * CardSortActivity. It does not call the base onSuccess, and failures fall to
 * LoadingResponseCallback.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.BroadcastUtils;

final class CardSortSaveCallback extends LoadingResponseCallback {
    final CardSortActivity activity;

    CardSortSaveCallback(CardSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        BroadcastUtils.send("com.prirarix.whistle.action_receive_card_sort_edit");
        this.activity.finish();
    }
}
