package com.prirarix.whistle.push;

import com.prirarix.whistle.common.utils.AppLogger;

final class HmsPushStateCallback implements com.huawei.android.hms.agent.a.a.a_2 {

    HmsPushStateCallback() {
    }

    @Override
    public final void a(int rst) {

        // The push state result is only logged.
        AppLogger.debug(PushRegistrar.TAG, "HMSAgent getPushState callback --> " + rst);

    }
}
