package com.prirarix.whistle.module.appmsg.view;

import android.webkit.WebChromeClient;

import com.prirarix.whistle.common.utils.AppLogger;

/**
 * Sends the rich content's JavaScript console output to the app log.
 */
final class RichChromeClient extends WebChromeClient {
    final AppMessageDetailActivity activity;

    RichChromeClient(AppMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
        AppLogger.debug(AppMessageDetailActivity.TAG, sourceID + ":" + lineNumber + " " + message);
    }
}
