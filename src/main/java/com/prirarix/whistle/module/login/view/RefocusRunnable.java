/*
 * Runs from the task's delayed post: focuses the captcha pin view and opens the soft keyboard for
 * it, so the code can be typed immediately.
 */
package com.prirarix.whistle.module.login.view;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class RefocusRunnable implements Runnable {
    final LoginActivity.LoginSubmitTask task;

    RefocusRunnable(LoginActivity.LoginSubmitTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.pinView.requestFocus();
        WhistleUtils.showSoftInput(task.activity, task.pinView);
    }
}
