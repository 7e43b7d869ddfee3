package com.prirarix.whistle.module.browser.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertConfirmListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient client;
    final JsResult result;

    JsAlertConfirmListener(BrowserChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
