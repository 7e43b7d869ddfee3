/*
 * Click handler that closes the welcome activity.
 */
package com.prirarix.whistle.module.welcome.view;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    ExitClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
