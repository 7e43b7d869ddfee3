package com.prirarix.whistle.module.browser.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A window the page opens (target _blank, window.open) loads in the browser's own WebView.
 */
final class PopupWebViewClient extends WebViewClient {
    final BrowserChromeClient client;
    final WebView parentView;

    PopupWebViewClient(BrowserChromeClient client, WebView parentView) {
        this.client = client;
        this.parentView = parentView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        parentView.loadUrl(url);
        return true;
    }
}
