package com.prirarix.whistle.common.http;

/**
 * Wraps the caller's callback of sendAuthMsgInfo with the send flag (noShouji, "1" = sent at once)
 * and the receivers (fromQrcode) the notice went out with, and hands the reply on to it.
 */
final class SendMsgCallback extends ResponseCallback {
    final WhistleApi api;
    final String noShouji;
    final String fromQrcode;
    final ResponseCallback callback;

    SendMsgCallback(WhistleApi api, String noShouji, String fromQrcode, ResponseCallback callback) {
        this.api = api;
        this.noShouji = noShouji;
        this.fromQrcode = fromQrcode;
        this.callback = callback;
    }

    @Override
    public final void onResponse(HttpTask task) {
        if (callback != null) {
            callback.onResponse(task);
        }
    }
}
