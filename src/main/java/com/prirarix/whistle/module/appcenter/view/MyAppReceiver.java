/*
 * Refreshes MyAppActivity's list whenever the service manager edit broadcast arrives; any other
 * action delivered here is ignored.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MyAppReceiver extends BroadcastReceiver {
    final MyAppActivity activity;

    MyAppReceiver(MyAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.prirarix.whistle.action_receive_service_manager_edit".equals(intent.getAction())) {
            this.activity.refreshList();
        }
    }
}
