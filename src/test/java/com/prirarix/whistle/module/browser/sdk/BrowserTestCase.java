package com.prirarix.whistle.module.browser.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.module.browser.view.InnerBrowser;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** Opens the inner browser on a page and calls its JS commands as the page does. */
public abstract class BrowserTestCase extends WhistleTestCase {
    protected InnerBrowser browser;
    protected ShadowWebView page;
    ActivityController<InnerBrowser> controller;
    int calls;

    protected void openBrowser() {
        controller = start(InnerBrowser.class, new Intent(app, InnerBrowser.class)
                .putExtra("url", "http://127.0.0.1:" + server.httpPort() + "/page"));
        browser = controller.get();
        page = shadowOf((WebView) browser.findViewById(R.id.webview_player));
    }

    /** The page calls __nativeWhistleProxy.exec(command, params, "cbN"). */
    protected void call(String command, String params) {
        calls++;
        ((BrowserProxy) page.getJavascriptInterface("__nativeWhistleProxy")).exec(command, params, "cb" + calls);
        idle();
    }

    /** What the last call handed back to the page: the app loads javascript:cbN({...}). */
    protected JSONObject result() throws Exception {
        String prefix = "javascript:cb" + calls + "(";
        waitFor("result of call " + calls, () -> String.valueOf(page.getLastLoadedUrl()).startsWith(prefix));
        String url = page.getLastLoadedUrl();
        return new JSONObject(url.substring(prefix.length(), url.length() - 1));
    }

    /** Closing the page ends what its commands still run (a beacon search). */
    @After
    public void closeBrowser() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    protected JSONObject exec(String command, String params) throws Exception {
        call(command, params);
        return result();
    }
}
