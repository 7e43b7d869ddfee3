/*
 * When the captcha dialog closes, it drops the stored image data and empties the code and hint
 * views. With imageData null, the next validateInput lets a normal login through instead of
 * reopening the dialog.
 */
package com.prirarix.whistle.module.login.view;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    final LoginActivity.LoginSubmitTask task;

    DismissListener(LoginActivity.LoginSubmitTask task) {
        this.task = task;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        task.imageData = null;
        task.pinView.setText("");
        task.failedHintView.setText("");
    }
}
