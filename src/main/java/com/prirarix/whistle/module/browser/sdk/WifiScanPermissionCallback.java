/*
 * Receives the outcome of the Wi-Fi permission request for a scan command. A grant starts the
 * Wi-Fi scan, while a denial or a never-ask-again answer sends the same failure message back
 * through the command.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.content.Context;

import com.prirarix.whistleui.PermissionActivity;

import java.util.List;

final class WifiScanPermissionCallback extends PermissionActivity.PermissionCallback {
    final GetWifiScanListCommand command;

    WifiScanPermissionCallback(GetWifiScanListCommand command) {
        this.command = command;
    }

    @Override
    public final void onGranted() {
        this.command.scanWifiList();
    }

    @Override
    public final void onDenied(Context context, List<String> deniedPermissions) {
        this.command.sendFailedResult("未获取到wifi权限");
    }

    @Override
    public final boolean onNeverAsk(List<String> permissions) {
        this.command.sendFailedResult("未获取到wifi权限");
        return true;
    }
}
