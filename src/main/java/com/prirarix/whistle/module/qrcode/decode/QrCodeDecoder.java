package com.prirarix.whistle.module.qrcode.decode;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.module.qrcode.view.DecodeResultActivity;
import com.prirarix.whistle.module.qrcode.view.QRCodeLoginActivity;

/**
 * What a decoded QR code leads to: a web sign-in code (".../qrlogin/ID") opens the sign-in screen
 * with its id, any other web address opens in the inner browser, any other text is shown on the
 * result screen.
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
        if (text.contains("/qrlogin/")) {
            // The id is the text after the last slash, as the card's QR code gives its qr_id.
            Intent intent = new Intent(activity, QRCodeLoginActivity.class);
            intent.putExtra("qr_id", text.substring(text.lastIndexOf("/") + 1));
            activity.startActivity(intent);
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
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
