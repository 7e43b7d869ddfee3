/*
 * Handles message 1212 on the presenter's handler by asking the server for the card result tied to
 * the current QR code. The code id is taken from its URL. Each answer goes to CardResultCallback,
 * which may send 1212 again. Other message kinds are ignored.
 */
package com.prirarix.whistle.module.my_card;

import android.os.Handler;
import android.os.Message;

import com.prirarix.whistle.common.http.CardResultDataType;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

final class RetryHandler extends Handler {

    final QRCodePresenter presenter;

    RetryHandler(QRCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1212:
                WhistleApi whistleApi = WhistleApi.getDefaultInstance();
                String url = "m=user&a=getSchoolCardResult";
                // QRCodeCallback stores qrCode before it first sends 1212, so it is set here.
                String qrCodeUrl = presenter.qrCode.getUrl();
                String qrId = null;
                if (qrCodeUrl != null) {
                    // The id is the text after the last slash, so a URL ending in /abc123 gives
                    // abc123. A URL with no slash, or one ending in a slash, leaves qrId null, and
                    // the null is still put in the parameters.
                    int index = qrCodeUrl.lastIndexOf("/");
                    if (index != -1 && qrCodeUrl.length() > index + 1) {
                        qrId = qrCodeUrl.substring(index + 1);
                    }
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("qr_id", qrId);
                ResponseCallback callback = new CardResultCallback(presenter);
                Type type = new CardResultDataType(whistleApi).getType();
                HttpTask task = new HttpTask(100044, url, params, callback, type, HttpRequest.HttpMethod.GET);
                HttpTaskPool.execute(task);
                break;
        }
    }
}
