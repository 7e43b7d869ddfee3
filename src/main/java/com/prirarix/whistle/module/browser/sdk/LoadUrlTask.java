package com.prirarix.whistle.module.browser.sdk;

/**
 * Wraps loadUrl in a Runnable so it can be posted to the UI thread, where WebView calls must be
 * made.
 */
final class LoadUrlTask implements Runnable {
    final BrowserProxy proxy;
    final String url;

    LoadUrlTask(BrowserProxy proxy, String url) {
        this.proxy = proxy;
        this.url = url;
    }

    @Override
    public final void run() {
        proxy.webview.loadUrl(url);
    }
}
