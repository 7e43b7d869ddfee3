/*
 * Ends the contacts screen when a user is picked from a class: on the matching broadcast it passes
 * the whole broadcast intent back as an OK result and finishes the activity, and it ignores other
 * actions.
 */
package com.prirarix.whistle.module.contact.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SelectUserReceiver extends BroadcastReceiver {
    final ContactsFragment fragment;

    SelectUserReceiver(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.prirarix.whistle.select_user_from_class".equals(action)) {
            fragment.activity.setResult(Activity.RESULT_OK, intent);
            fragment.activity.finish();
        }
    }
}
