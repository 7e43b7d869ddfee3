/*
 * Drives the card screen's QR code. refresh asks for a time-limited code string, and
 * QRCodeCallback turns it into a bitmap and arms a 5-minute refresh and a 5-second result poll on
 * the shared handler. RetryHandler and CardResultCallback then keep polling until a result
 * arrives. cancelRefresh clears all pending messages and runnables and sets cancelled, which the
 * callbacks check before arming new timers; refresh clears the flag again.
 */
package com.prirarix.whistle.module.my_card;

import android.os.Handler;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.QRCodeDataType;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class QRCodePresenter implements QRCodeRefresher {

    MyCardView view;
    WhistleApplication application;
    Handler handler;
    /**
     * Posted by QRCodeCallback with a 5-minute delay to fetch a fresh code.
     */
    Runnable refreshTask = new RefreshRunnable(this);

    /**
     * Set by QRCodeCallback; RetryHandler reads its URL for each poll, and polls start only after
     * a code is stored.
     */
    QRCodeBean qrCode;
    /** Set by cancelRefresh until the next refresh: answers that arrive meanwhile arm no timer. */
    boolean cancelled;

    public QRCodePresenter(MyCardView view) {
        this.view = view;
        application = WhistleApplication.getInstance();
        handler = new RetryHandler(this);
    }

    @Override
    public final void refresh() {
        // Clearing timers first keeps two refresh or poll chains from running at once when refresh
        // is called while one is pending.
        cancelRefresh();
        cancelled = false;
        if (!WhistleUtils.isNetworkAvailable(application)) {
            // With no network no request is sent; showError cancels the timers and shows the retry
            // overlay.
            showError();
        } else {
            ResponseCallback callback = new QRCodeCallback(this);
            WhistleApi whistleApi = WhistleApi.getDefaultInstance();
            String url = "m=QRCode&a=generateTimeLimitedStr";
            HashMap<String, String> params = new HashMap<>();
            params.put("ver_type", "myCard");
            Type type = new QRCodeDataType(whistleApi).getType();
            HttpTask task = new HttpTask(100042, url, params, callback, type, HttpRequest.HttpMethod.GET);
            HttpTaskPool.execute(task);
        }
    }

    public final void showError() {
        cancelRefresh();
        view.showQRCodeError();
    }

    @Override
    public final void cancelRefresh() {
        // A null token removes every pending callback and message, both refreshTask and message
        // 1212.
        handler.removeCallbacksAndMessages(null);
        cancelled = true;
    }
}
