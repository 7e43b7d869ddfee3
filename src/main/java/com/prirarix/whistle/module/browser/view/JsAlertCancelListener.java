package com.prirarix.whistle.module.browser.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * A dismissed alert still ends the page's alert() call.
 */
final class JsAlertCancelListener implements DialogInterface.OnCancelListener {
    final BrowserChromeClient client;
    final JsResult result;

    JsAlertCancelListener(BrowserChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
