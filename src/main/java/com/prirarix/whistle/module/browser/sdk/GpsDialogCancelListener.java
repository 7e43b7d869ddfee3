package com.prirarix.whistle.module.browser.sdk;

import android.view.View;

/**
 * Declining to turn on GPS ends the Wi-Fi scan request, since the scan would find nothing.
 */
final class GpsDialogCancelListener implements View.OnClickListener {
    final GetWifiScanListCommand command;

    GpsDialogCancelListener(GetWifiScanListCommand command) {
        this.command = command;
    }

    @Override
    public final void onClick(View v) {
        command.sendFailedResult("安卓6.0已知问题，需开启GPS才能扫描wifi");
    }
}
