package com.prirarix.whistle.module.browser.view;

/**
 * Brings the title bar back once the page has left full screen.
 */
final class HideCustomViewRunnable implements Runnable {
    final BrowserChromeClient client;

    HideCustomViewRunnable(BrowserChromeClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        if (client.browser.mCustomView == null) {
            client.browser.hideIphoneTitleBar(false);
        }
    }
}
