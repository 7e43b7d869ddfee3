package com.prirarix.whistle.module.browser.sdk;

import org.json.JSONObject;

/**
 * Runs a page's command on the main thread, where it may show dialogs and start screens.
 */
final class CommandRunnable implements Runnable {
    final BrowserCommand command;
    final JSONObject params;

    CommandRunnable(BrowserCommand command, JSONObject params) {
        this.command = command;
        this.params = params;
    }

    @Override
    public final void run() {
        command.execute(params);
    }
}
