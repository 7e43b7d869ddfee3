package com.prirarix.whistle.common.http;

/**
 * Hands the reply to an app's page-view count (appId) on to the caller's callback.
 */
final class SetAppPvCallback extends ResponseCallback {
    final WhistleApi api;
    final ResponseCallback callback;
    final String appId;

    SetAppPvCallback(WhistleApi api, ResponseCallback callback, String appId) {
        this.api = api;
        this.callback = callback;
        this.appId = appId;
    }

    @Override
    public final void onResponse(HttpTask task) {
        if (callback != null) {
            callback.onResponse(task);
        }
    }
}
