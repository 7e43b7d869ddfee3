package com.prirarix.whistle.module.browser.sdk;

import android.content.Context;

import com.prirarix.whistleui.PermissionActivity;

import java.util.List;

/**
 * Starts the hotspot once the Wi-Fi and location permissions are granted.
 */
final class HotspotPermissionCallback extends PermissionActivity.PermissionCallback {
    final OpenWifiHotspotCommand command;
    final OpenWifiHotspotCommand.HotPotBean hotPotBean;

    HotspotPermissionCallback(OpenWifiHotspotCommand command, OpenWifiHotspotCommand.HotPotBean hotPotBean) {
        this.command = command;
        this.hotPotBean = hotPotBean;
    }

    @Override
    public final void onGranted() {
        command.tryToOptWifi(hotPotBean);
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
