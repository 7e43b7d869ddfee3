/*
 * Shows the points explanation page by rendering a static HTML string resource in a WebView under
 * the title 积分说明.
 */
package com.prirarix.whistle.module.gift;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;

public class GiftIntroActivity extends SwipeBackActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_intro);
        setIphoneTitle("积分说明");
        webView = (WebView) findViewById(R.id.wv);
        // 移除系统注入的 JS 接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // With a null base URL the page loads as about:blank with no origin, a null MIME type
        // falls back to text/html, and the resource text is read as UTF-8.
        webView.loadDataWithBaseURL(null, getString(R.string.level_detail_html), null, "UTF-8", null);
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }
}
