package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.http.ResponseCallback;

/** Answer to no longer following a recommended app. */
public final class CancelRecommendAppHandler extends AppStatusHandler {

    public CancelRecommendAppHandler(NativeAppManager manager, ResponseCallback callback, String appId) {
        super(manager, callback, appId, null, RECOMMEND, false);
    }
}
