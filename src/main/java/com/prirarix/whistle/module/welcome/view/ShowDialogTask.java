/*
 * Runnable that shows the activity's managed dialog with id 1, passing the stored bundle.
 */
package com.prirarix.whistle.module.welcome.view;

import android.os.Bundle;

final class ShowDialogTask implements Runnable {
    final WelcomeActivity activity;
    final Bundle bundle;

    ShowDialogTask(WelcomeActivity welcomeActivity, Bundle bundle) {
        this.activity = welcomeActivity;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        // showDialog(int, Bundle) hands the bundle to the activity's
        // onCreateDialog/onPrepareDialog for id 1.
        this.activity.showDialog(1, this.bundle);
    }
}
