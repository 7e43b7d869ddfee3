package com.prirarix.whistle.module.qrcode.view;

import android.os.Bundle;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.ObjectTypeToken;
import com.prirarix.whistle.common.http.WhistleApi;

import java.util.HashMap;

/**
 * Sign-in on another device by a scanned QR code (its key in the "qr_id" extra): the server first
 * hears the code was scanned, then the user confirms or cancels the sign-in. A failed request
 * can be retried from the loading view; requestCode names the last one (1001 scan, 1002 login,
 * 1003 cancel).
 */
public class QRCodeLoginActivity extends IphoneTitleBarActivity implements View.OnClickListener {
    int requestCode;
    String qrId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_login);
        setIphoneTitle(R.string.read_qrcode);
        qrId = getIntent().getStringExtra("qr_id");
        findViewById(R.id.btn_qr_login).setOnClickListener(this);
        findViewById(R.id.btn_qr_cancel).setOnClickListener(this);
        setLoadingViewListener(new LoginRetryListener(this));
        sendScanRequest();
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_qr_login) {
            sendLoginAction("login", 1002);
        } else {
            sendLoginAction("cancel", 1003);
        }
    }

    final void sendScanRequest() {
        send(1001, "m=QRCode&a=scanLogin", new HashMap<String, String>());
    }

    final void sendLoginAction(String action, int code) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", action);
        send(code, "m=QRCode&a=confirmLogin", params);
    }

    private void send(int code, String url, HashMap<String, String> params) {
        requestCode = code;
        setLoadingViewState(1);
        params.put("qr_id", qrId);
        HttpTaskPool.execute(new HttpTask(code, url, params, new QRCodeLoginCallback(this),
                new ObjectTypeToken(WhistleApi.getDefaultInstance()).getType(), HttpRequest.HttpMethod.POST));
    }

    /**
     * After the scan is reported the buttons stay; a confirmed or cancelled sign-in closes the
     * screen.
     */
    static final class QRCodeLoginCallback extends LoadingResponseCallback {
        final QRCodeLoginActivity activity;

        QRCodeLoginCallback(QRCodeLoginActivity activity) {
            super(activity.actLoadingView);
            this.activity = activity;
        }

        @Override
        public void onSuccess(HttpTask task) {
            super.onSuccess(task);
            if (task.requestCode != 1001) {
                activity.finish();
            }
        }
    }
}
