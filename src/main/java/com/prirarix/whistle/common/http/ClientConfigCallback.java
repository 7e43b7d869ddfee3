package com.prirarix.whistle.common.http;

/**
 * Keeps a successful config reply in WhistleApi.cachedClientConfig, so later config requests are
 * answered from it without going to the server, then hands the task on.
 */
final class ClientConfigCallback extends ResponseCallback {
    final WhistleApi api;
    final ResponseCallback callback;

    ClientConfigCallback(WhistleApi api, ResponseCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public final void onResponse(HttpTask task) {
        if (((DataObject) task.data).isOk()) {
            WhistleApi.cachedClientConfig = task;
        }
        callback.onResponse(task);
    }
}
