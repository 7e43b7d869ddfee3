/*
 * Finishes the login activity when a broadcast with the login-finish action arrives. LoginActivity
 * registers it in onCreate and unregisters it in onDestroy.
 */
package com.prirarix.whistle.module.login.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    FinishReceiver(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Calling equals on the constant avoids a NullPointerException when the intent has no
        // action.
        if ("com.prirarix.whistle.action_activity_login_finish".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
