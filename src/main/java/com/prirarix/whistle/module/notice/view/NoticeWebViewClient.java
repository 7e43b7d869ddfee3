/*
 * Controls page loading for the notice WebView. Page starts, link requests and load errors are
 * logged at error level under the NoticeDetailActivity tag. Each link the page tries to open goes
 * to WhistleUtils.openBrowser instead of loading in place, and each finished load injects the
 * image click script through the activity.
 */
package com.prirarix.whistle.module.notice.view;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class NoticeWebViewClient extends WebViewClient {
    final NoticeDetailActivity activity;

    NoticeWebViewClient(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Only logs; the base call above keeps the default start handling.
        AppLogger.error("NoticeDetailActivity",
                        "onPageStarted is called and the url is :"
                            + url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The image click script is injected after the base handling, once per finished load.
        NoticeDetailActivity.injectImageClickListener(activity);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The logged URL is the link the page tried to open, before it is handed off.
        AppLogger.error("NoticeDetailActivity",
                        "should overriceUrlLoading is called and the url is :"
                            + url);
        // Returning true stops the WebView from loading the URL itself. Every link goes to
        // WhistleUtils.openBrowser instead.
        WhistleUtils.openBrowser(activity, url);
        return true;
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request,
                                      WebResourceError error) {
        // This overload exists only from API 23, where WebResourceRequest and WebResourceError
        // were added. The base handling runs before the error is logged.
        super.onReceivedError(view, request, error);
        AppLogger.error("NoticeDetailActivity",
                        "onReceivedError is called and the error is :"
                            + error.toString());
    }
}
