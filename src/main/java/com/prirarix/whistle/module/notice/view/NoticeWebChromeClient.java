/*
 * Sends each JavaScript console message from the notice WebView to the error log under the
 * NoticeDetailActivity tag, with its source id and line number. The base class handles the message
 * first.
 */
package com.prirarix.whistle.module.notice.view;

import android.webkit.WebChromeClient;

import com.prirarix.whistle.common.utils.AppLogger;

final class NoticeWebChromeClient extends WebChromeClient {
    final NoticeDetailActivity activity;


    NoticeWebChromeClient(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsoleMessage(String message, int lineNumber,
                                       String sourceID) {
        super.onConsoleMessage(message, lineNumber, sourceID);
        // Logged at error level whatever the message's real severity, since this overload carries
        // no level.
        AppLogger.error("NoticeDetailActivity",
                        "ConsoleMessage  sourceId:" + sourceID
                            + "  lineNumber:" + lineNumber + "===>"
                            + message);
    }
}
