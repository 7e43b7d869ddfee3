package com.prirarix.whistle.module.contact.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears a check made in the search results and takes it into SelectUserActivity's choice.
 */
final class SearchSelectionReceiver extends BroadcastReceiver {
    final SelectUserActivity activity;

    SearchSelectionReceiver(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.syncSearch();
    }
}
