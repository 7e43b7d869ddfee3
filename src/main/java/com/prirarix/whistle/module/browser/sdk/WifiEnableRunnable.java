package com.prirarix.whistle.module.browser.sdk;

import android.net.wifi.WifiManager;

final class WifiEnableRunnable implements Runnable {
    final CloseHotspotPermissionCallback parent;
    final WifiManager wifiManager;

    WifiEnableRunnable(CloseHotspotPermissionCallback parent, WifiManager wifiManager) {
        this.parent = parent;
        this.wifiManager = wifiManager;
    }

    @Override
    public void run() {
        // Wi-Fi is reported as on only if the enable request is accepted.
        parent.command.sendWifiState(wifiManager.setWifiEnabled(true));
    }
}
