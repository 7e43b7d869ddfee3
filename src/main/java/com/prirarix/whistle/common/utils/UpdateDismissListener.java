/*
 * When the update dialog is dismissed, goes on to the disclaimer check unless the last update
 * check reported a forced update; in that case this listener does nothing.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class UpdateDismissListener implements DialogInterface.OnDismissListener {
    final Activity activity;

    UpdateDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (!AppUpdater.forceUpdate) {
            AppUpdater.showDisclaimerIfNeeded(this.activity);
        }
    }
}
