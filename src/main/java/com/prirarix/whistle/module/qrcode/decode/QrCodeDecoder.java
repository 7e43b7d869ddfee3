package com.prirarix.whistle.module.qrcode.decode;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.module.qrcode.view.DecodeResultActivity;

/**
 * What a decoded QR code leads to: a web address opens in the inner browser, any other text is
 * shown on the result screen.
 */
public class QrCodeDecoder {
    final Activity activity;

    public QrCodeDecoder(Activity activity) {
        this.activity = activity;
    }

    public void onResult(Result result) {
        String text = result == null ? null : result.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (text.startsWith("http://") || text.startsWith("https://")) {
            WhistleUtils.openBrowser(activity, text);
        } else {
            Intent intent = new Intent(activity, DecodeResultActivity.class);
            intent.putExtra("result", text);
            activity.startActivity(intent);
        }
    }

    /** The image held no QR code; nothing to open. */
    public void onDecodeFailed() {
    }
}
