package com.prirarix.whistle.common.app;

import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.utils.AppLogger;

/** Result of uploading the push client id; it is only logged. */
final class TokenCallback extends ResponseCallback {

    final WhistleApplication application;

    TokenCallback(WhistleApplication application) {
        this.application = application;
    }

    @Override
    public void onResponse(HttpTask task) {
        DataObject result = (DataObject) task.data;
        AppLogger.debug(WhistleApplication.TAG, "setClientId clientId(" + application.clientId + ") status: "
                + result.getStatus() + " " + result.getMsg());
    }
}
