package com.prirarix.whistle.module.login.view;

/**
 * Shows the school memo once the login screen has opened.
 */
final class ShowMemoDialogRunnable implements Runnable {
    final LoginActivity activity;

    ShowMemoDialogRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showMemoDialog();
    }
}
