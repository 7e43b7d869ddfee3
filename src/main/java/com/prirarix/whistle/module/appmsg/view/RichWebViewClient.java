package com.prirarix.whistle.module.appmsg.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * Once the rich content is loaded its images open the preview; its links open in the browser.
 */
final class RichWebViewClient extends WebViewClient {
    final AppMessageDetailActivity activity;

    RichWebViewClient(AppMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AppMessageDetailActivity.injectImageClickListener(activity);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        WhistleUtils.openBrowser(activity, url);
        return true;
    }
}
