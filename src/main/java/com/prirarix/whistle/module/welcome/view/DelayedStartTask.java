/*
 * Runnable that starts the next screen with a fade transition. It then schedules the welcome
 * activity to finish one second later on the activity's handler.
 */
package com.prirarix.whistle.module.welcome.view;

import android.content.Intent;

import com.prirarix.whistle.R;

final class DelayedStartTask implements Runnable {
    final WelcomeActivity activity;
    final Intent intent;

    DelayedStartTask(WelcomeActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        this.activity.startActivity(this.intent);
        // Must run right after startActivity to replace the default animation for this transition.
        this.activity.overridePendingTransition(R.anim.act_alpha_in, R.anim.act_alpha_out);
        // Finishing after 1000 ms keeps the welcome screen underneath while the fade plays.
        this.activity.handler.postDelayed(new DelayedFinishTask(this), 1000);
    }
}
