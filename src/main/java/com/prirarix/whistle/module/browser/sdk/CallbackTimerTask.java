package com.prirarix.whistle.module.browser.sdk;

import java.util.TimerTask;

final class CallbackTimerTask extends TimerTask {
    final StartSearchBeaconsCommand command;

    CallbackTimerTask(StartSearchBeaconsCommand command) {
        this.command = command;
    }

    /**
     * Runs on the Timer's background thread, not on the UI thread.
     */
    @Override
    public final void run() {
        command.sendCallback();
    }
}
