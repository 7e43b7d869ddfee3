/*
 * Listens for the two group-removal actions that ContactListFragment registers. For either action,
 * it posts a GroupEventRunnable carrying the action and the groupName extra to the application's
 * main handler with a 1000 ms delay.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GroupChangeReceiver extends BroadcastReceiver {
    final ContactListFragment fragment;

    GroupChangeReceiver(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String gName = intent.getExtras().getString("groupName");
        if ("com.prirarix.whistle.action_emgroup_user_removed".equals(action)
                || "com.prirarix.whistle.action_emgroup_destroy".equals(action)) {
            fragment.application.mainHandler.postDelayed(new GroupEventRunnable(this, action, gName), 1000);
        }
    }
}
