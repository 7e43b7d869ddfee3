package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.utils.BroadcastUtils;

/**
 * Tells every open screen about the fetched app (broadcast app_info_changed with the AppBean), then
 * hands the task on; the caller's callback may be null.
 */
final class AppDetailCallback extends ResponseCallback {
    final WhistleApi api;
    final ResponseCallback callback;

    AppDetailCallback(WhistleApi api, ResponseCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResponse(HttpTask task) {
        DataObject<AppBean> dataObject = (DataObject<AppBean>) task.data;
        if (dataObject.isOk() && dataObject.getData() != null) {
            BroadcastUtils.sendBroadcast("com.prirarix.whistle.app_info_changed", dataObject.getData());
        }
        if (callback != null) {
            callback.onResponse(task);
        }
    }
}
