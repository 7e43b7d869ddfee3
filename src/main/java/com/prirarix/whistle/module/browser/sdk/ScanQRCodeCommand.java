/*
 * Opens the QR scanner for the web page, marking the launch as coming from the JS SDK and passing
 * the page's parameters as a JSON string. The result returns through QRCodeResultCallback under
 * request code 10000, not from execute.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.content.Intent;

import com.prirarix.whistle.module.browser.view.InnerBrowser;
import com.prirarix.whistle.module.qrcode.view.QRDecodeActivity;

import org.json.JSONObject;

public class ScanQRCodeCommand extends BrowserCommand {
    public ScanQRCodeCommand(BrowserProxy bp, String command, String netCallBack) {
        super(bp, command, netCallBack);
    }
    @Override
    public void execute(JSONObject jsonObject) {
        InnerBrowser browser = proxy.getBrowser();
        Intent intent = new Intent(browser, QRDecodeActivity.class);
        intent.putExtra("from_js_sdk", true);
        intent.putExtra("param", jsonObject.toString());
        browser.startActivityForResult(intent, 10000, new QRCodeResultCallback(this));
    }
}
