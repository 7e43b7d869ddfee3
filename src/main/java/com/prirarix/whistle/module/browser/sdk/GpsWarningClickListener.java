package com.prirarix.whistle.module.browser.sdk;

import android.view.View;

/**
 * Dismissing the GPS warning ends the request with the same failure as coming back from settings
 * with GPS still off.
 */
final class GpsWarningClickListener implements View.OnClickListener {
    final StartSearchBeaconsCommand command;

    GpsWarningClickListener(StartSearchBeaconsCommand command) {
        this.command = command;
    }

    @Override
    public final void onClick(View v) {
        command.sendFailedResult("安卓6.0已知问题，需开启GPS才能搜索Beacon");
    }
}
