package com.prirarix.whistle.common.http;

/**
 * After a group was changed on the server, fetches the user's groups again so the stored ones
 * match, then hands the task on.
 */
final class OptCustomGroupCallback extends ResponseCallback {
    final WhistleApi api;
    final ResponseCallback callback;

    OptCustomGroupCallback(WhistleApi api, ResponseCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public final void onResponse(HttpTask task) {
        if (((DataObject) task.data).isOk()) {
            api.getCustomGroupList(null);
        }
        if (callback != null) {
            callback.onResponse(task);
        }
    }
}
