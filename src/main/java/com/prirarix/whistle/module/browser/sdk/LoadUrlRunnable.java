package com.prirarix.whistle.module.browser.sdk;

/**
 * Lets loadUrl be posted as a Runnable, since WebView methods must run on the UI thread.
 */
final class LoadUrlRunnable implements Runnable {
    final BrowserProxy proxy;
    final String url;

    LoadUrlRunnable(BrowserProxy proxy, String url) {
        this.proxy = proxy;
        this.url = url;
    }

    @Override
    public final void run() {
        proxy.webview.loadUrl(url);
    }
}
