/*
 * HMS token-request callback. It logs the result code and then asks HMS for the push state, which
 * chains the state query after the token request.
 */
package com.prirarix.whistle.push;

import android.app.Activity;

import com.prirarix.whistle.common.utils.AppLogger;

final class HmsTokenCallback implements com.huawei.android.hms.agent.push.handler.GetTokenHandler {
    final Activity activity;

    HmsTokenCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int rst) {

        // Only a status code arrives here; HuaweiPushReceiver.onToken is where a token is
        // recorded.
        AppLogger.debug(PushRegistrar.TAG, "HMSAgent getToken call back state ---> " + rst);
        // The push state is requested whatever the result code is.
        PushRegistrar.requestPushState(activity);
    }
}
