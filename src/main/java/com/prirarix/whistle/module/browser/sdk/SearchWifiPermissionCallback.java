package com.prirarix.whistle.module.browser.sdk;

import android.content.Context;

import com.prirarix.whistle.module.browser.sdk.ConnectWifiCommand.WifiBean;
import com.prirarix.whistleui.PermissionActivity;

import java.util.List;

/**
 * The scan for the requested networks starts only after permission is granted. Denial and
 * never-ask both fail with the same message.
 */
final class SearchWifiPermissionCallback extends PermissionActivity.PermissionCallback {
    final ConnectWifiCommand command;

    final List<WifiBean> wifiBeans;

    SearchWifiPermissionCallback(ConnectWifiCommand command, List<WifiBean> wifiBeans) {
        this.command = command;
        this.wifiBeans = wifiBeans;
    }

    @Override
    public final void onGranted() {
        command.searchWifis(wifiBeans);
    }

    @Override
    public final void onDenied(Context context, List<String> deniedPermissions) {
        command.sendFailedResult("未获取到wifi权限");
    }

    @Override
    public final boolean onNeverAsk(List<String> deniedPermissions) {
        command.sendFailedResult("未获取到wifi权限");
        return true;
    }
}
