package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;

/**
 * Answer to an app change request: once the server accepted it, the NativeAppManager tells the
 * screens; the caller's callback then gets the answer either way.
 */
class AppStatusHandler extends ResponseCallback {

    static final int COLLECT = 0;
    static final int SUBSCRIBE = 1;
    static final int RECOMMEND = 2;

    final NativeAppManager manager;
    final ResponseCallback callback;
    final String appId;
    final AppBean app;
    final int kind;
    final boolean value;

    AppStatusHandler(NativeAppManager manager, ResponseCallback callback, String appId, AppBean app,
                     int kind, boolean value) {
        this.manager = manager;
        this.callback = callback;
        this.appId = appId;
        this.app = app;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void onResponse(HttpTask task) {
        if (((DataObject) task.data).isOk()) {
            manager.onAppChanged(kind, appId, app, value);
        }
        if (callback != null) {
            callback.onResponse(task);
        }
    }
}
