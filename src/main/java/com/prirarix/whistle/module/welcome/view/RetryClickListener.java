/*
 * Click handler that reruns the welcome activity's launch sequence without clearing anything.
 */
package com.prirarix.whistle.module.welcome.view;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    RetryClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startLaunch();
    }
}
