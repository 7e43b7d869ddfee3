/*
 * HMS connection callback that only logs the result code it receives.
 */
package com.prirarix.whistle.push;

import com.prirarix.whistle.common.utils.AppLogger;

final class HmsConnectCallback implements com.huawei.android.hms.agent.common.handler.ConnectHandler {

    HmsConnectCallback() {
    }

    @Override
    public final void onConnect(int rst) {

        // rst is the connection result code from HMSAgent and is logged as-is.
        AppLogger.debug(PushRegistrar.TAG, "HMSAgent onConnect call back --> " + rst);

    }
}
