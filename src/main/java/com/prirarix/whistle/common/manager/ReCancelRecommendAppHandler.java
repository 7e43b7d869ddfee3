package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.http.ResponseCallback;

/** Answer to following a recommended app again. */
public final class ReCancelRecommendAppHandler extends AppStatusHandler {

    public ReCancelRecommendAppHandler(NativeAppManager manager, ResponseCallback callback, String appId) {
        super(manager, callback, appId, null, RECOMMEND, true);
    }
}
