/*
 * HMS push-state callback that only logs the result code; PushRegistrar.requestPushState registers
 * it.
 */
package com.prirarix.whistle.push;

import com.prirarix.whistle.common.utils.AppLogger;

final class HmsPushStateCallback implements com.huawei.android.hms.agent.push.handler.GetPushStateHandler {

    HmsPushStateCallback() {
    }

    @Override
    public final void onResult(int rst) {

        AppLogger.debug(PushRegistrar.TAG, "HMSAgent getPushState callback --> " + rst);

    }
}
