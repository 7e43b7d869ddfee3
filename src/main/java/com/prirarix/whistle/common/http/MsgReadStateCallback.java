package com.prirarix.whistle.common.http;

/**
 * Hands the server's reply to marking notice msgId read on to the caller's callback.
 */
public final class MsgReadStateCallback extends ResponseCallback {
    final WhistleApi api;
    final String msgId;
    final ResponseCallback callback;

    public MsgReadStateCallback(WhistleApi api, String msgId, ResponseCallback callback) {
        this.api = api;
        this.msgId = msgId;
        this.callback = callback;
    }

    @Override
    public final void onResponse(HttpTask task) {
        if (callback != null) {
            callback.onResponse(task);
        }
    }
}
