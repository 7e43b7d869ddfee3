/*
 * Dismisses the task's captcha dialog when the close button is clicked, which in turn runs that
 * dialog's DismissListener.
 */
package com.prirarix.whistle.module.login.view;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final LoginActivity.LoginSubmitTask task;

    CloseClickListener(LoginActivity.LoginSubmitTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        task.identifyDialog.dismiss();
    }
}
