package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;

/**
 * Answer to an app change request: the caller's callback gets the answer first (it flips its own
 * app's state); once the server accepted it, the NativeAppManager then tells the screens, which set
 * the state the change gives.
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
        if (callback != null) {
            callback.onResponse(task);
        }
        if (((DataObject) task.data).isOk()) {
            manager.onAppChanged(kind, appId, app, value);
        }
    }
}
