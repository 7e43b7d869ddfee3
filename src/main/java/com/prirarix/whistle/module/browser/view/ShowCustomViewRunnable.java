package com.prirarix.whistle.module.browser.view;

/**
 * Once the full-screen view has settled, the title bar gives it the whole screen.
 */
final class ShowCustomViewRunnable implements Runnable {
    final BrowserChromeClient client;

    ShowCustomViewRunnable(BrowserChromeClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        if (client.browser.mCustomView != null) {
            client.browser.hideIphoneTitleBar(true);
        }
    }
}
