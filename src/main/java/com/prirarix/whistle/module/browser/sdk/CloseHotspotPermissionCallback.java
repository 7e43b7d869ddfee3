package com.prirarix.whistle.module.browser.sdk;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.prirarix.whistle.module.browser.utils.WifiApUtils;
import com.prirarix.whistleui.PermissionActivity;

import java.util.List;

/**
 * Once permission is granted, turns off the Wi-Fi hotspot, optionally turns Wi-Fi on, and reports
 * the resulting Wi-Fi state.
 */
final class CloseHotspotPermissionCallback extends PermissionActivity.PermissionCallback {
    final CloseWifiHotspotCommand command;
    final boolean enableWifi;

    CloseHotspotPermissionCallback(CloseWifiHotspotCommand command, boolean enableWifi) {
        this.command = command;
        this.enableWifi = enableWifi;
    }

    @Override
    public final void onGranted() {
        try {
            WifiManager wifiManager = (WifiManager) command.application.getSystemService(Context.WIFI_SERVICE);
            if (WifiApUtils.isWifiApEnabled(command.application)) {
                WifiApUtils.disableWifiAp(command.application);
                if (enableWifi) {
                    // Wi-Fi is switched on 5000 ms after the hotspot is disabled, and the state is
                    // reported at that point rather than now.
                    command.application.mainHandler.postDelayed(
                            new WifiEnableRunnable(this, wifiManager), 5000);
                } else {
                    command.sendWifiState(wifiManager.isWifiEnabled());
                }
            } else {
                // With no hotspot running, Wi-Fi is enabled at once and reported as on only if
                // the enable request is accepted.
                if (enableWifi && !wifiManager.isWifiEnabled()) {
                    command.sendWifiState(wifiManager.setWifiEnabled(true));
                } else {
                    command.sendWifiState(wifiManager.isWifiEnabled());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception ends the request with its simple class name, for example
            // "SecurityException".
            command.sendFailedResult(e.getClass().getSimpleName());
        }
    }

    @Override
    public final void onDenied(Context context, List<String> deniedPermissions) {
        command.sendFailedResult("未获取到wifi权限");
    }

    @Override
    public final boolean onNeverAsk(List<String> deniedPermissions) {
        // Never-ask fails the same way as a denial.
        command.sendFailedResult("未获取到wifi权限");
        return true;
    }
}
