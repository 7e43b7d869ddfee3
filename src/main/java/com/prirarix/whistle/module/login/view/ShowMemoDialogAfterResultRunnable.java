package com.prirarix.whistle.module.login.view;

/**
 * Shows the memo of the school just picked in the school list.
 */
final class ShowMemoDialogAfterResultRunnable implements Runnable {
    final LoginActivity activity;

    ShowMemoDialogAfterResultRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showMemoDialog();
    }
}
