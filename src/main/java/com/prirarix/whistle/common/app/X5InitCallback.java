package com.prirarix.whistle.common.app;

import com.prirarix.whistle.common.utils.AppLogger;
import com.tencent.smtt.sdk.QbSdk;

/** Logs how the X5 web core started. */
final class X5InitCallback implements QbSdk.PreInitCallback {

    final WhistleApplication application;

    X5InitCallback(WhistleApplication application) {
        this.application = application;
    }

    @Override
    public void onCoreInitFinished() {
        AppLogger.debug(WhistleApplication.TAG, "x5 core init finished");
    }

    @Override
    public void onViewInitFinished(boolean x5Loaded) {
        // false means the web views fall back to the system WebView.
        AppLogger.debug(WhistleApplication.TAG, "x5 view init finished, x5 core loaded: " + x5Loaded);
    }
}
